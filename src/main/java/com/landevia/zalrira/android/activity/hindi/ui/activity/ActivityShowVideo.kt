/*
 * Full-screen YouTube player activity. onCreate reads the value for loadVideo and a notification
 * flag from the launching intent, trims the shared toolbar down to the back arrow and title, and
 * initializes the YouTubePlayerView with the API key, passing itself as listener. On success the
 * player gets the two listener objects and loads the stored url. On a recoverable failure an error
 * dialog is shown, and its result in onActivityResult triggers initialization again. Back
 * navigation either restarts MainActivity in a fresh task, when launched from a notification, or
 * clears Constants.REFRESH_HOME_ADS. url and isPlay live in the companion, so every instance
 * shares them.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.LocaleManager

class ActivityShowVideo : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {
    private var playbackEventListener: MyPlaybackEventListener? = null
    private var playerStateChangeListener: MyPlayerStateChangeListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_video_play)
            val ivBackToolbar = findViewById<ImageView>(R.id.iv_back_toolbar)
            // The back arrow goes through the overridden onBackPressed, so the notification
            // handling below applies to it too.
            if (ivBackToolbar != null) ivBackToolbar.setOnClickListener { onBackPressed() }
            playerStateChangeListener = MyPlayerStateChangeListener()
            playbackEventListener = MyPlaybackEventListener()
            Helper.sendCustomDimensiontoGA(this, "Video Detail", "Video", "Video", "", "", "Detail", "pageurl")
            // Set true on each open and cleared by MyPlaybackEventListener the first time playback
            // starts.
            isPlay = true
            val youtubeView = findViewById<YouTubePlayerView>(R.id.youtube_view)
            if (youtubeView != null) {
                youtubeView.setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
            if (intent != null) {
                // Stored in the companion url, which all instances share, and read later in
                // onInitializationSuccess; a missing extra makes it null.
                url = intent.getStringExtra("data")
                // True only when the launching intent carries coming_4m_notify; it decides which
                // branch onBackPressed takes.
                coming_4m = intent.getBooleanExtra("coming_4m_notify", false)
            }
            val tvTitleToolbar = findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)
            if (tvTitleToolbar != null) {
                tvTitleToolbar.setText("Video")
            }
            val playerView = findViewById<YouTubePlayerView>(R.id.youtube_view)
            if (playerView != null) {
                // Initialization is asynchronous, and its result arrives in
                // onInitializationSuccess or onInitializationFailure on this activity.
                playerView.initialize(resources.getString(R.string.google_api_key), this)
            }
            changeToolbarForVideo()
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Coming from a notification: start MainActivity tagged with IS_FROM_NOTIFICATION in a new
        // task that clears the existing one and sits over the home screen.
        if (coming_4m) {
            overridePendingTransition(R.anim.enter_in_left, R.anim.leave_out_right)
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra(Constants.IS_FROM_NOTIFICATION, true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
            startActivity(intent)
        } else {
            Constants.REFRESH_HOME_ADS = false
        }
        finish()
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, errorReason: YouTubeInitializationResult) {
        // Recoverable errors get the library's error dialog, whose outcome comes back to
        // onActivityResult under RECOVERY_DIALOG_REQUEST.
        if (errorReason.isUserRecoverableError) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show()
        } else {
            val errorMessage = String.format("Error while Playing Video", errorReason.toString())
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        try {
            // Both listeners are created in onCreate before initialize is called, so they already
            // exist when this callback runs.
            player.setPlayerStateChangeListener(playerStateChangeListener)
            player.setPlaybackEventListener(playbackEventListener)
            player.loadVideo(url)
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Retries player initialization once the recovery dialog returns, whatever the resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            youTubePlayerProvider.initialize(resources.getString(R.string.google_api_key), this)
        }
    }

    /**
     * Looked up from the layout on each access; the cast throws if youtube_view is missing or is
     * not a YouTubePlayerView.
     */
    private val youTubePlayerProvider: YouTubePlayer.Provider
        private get() = findViewById(R.id.youtube_view) as YouTubePlayerView

    private inner class MyPlaybackEventListener : YouTubePlayer.PlaybackEventListener {
        override fun onPlaying() {
            // Clears the shared flag on the first onPlaying after the activity opened.
            if (isPlay) isPlay = false
        }

        override fun onBuffering(isBuffering: Boolean) {}
        override fun onPaused() {}
        override fun onSeekTo(newPositionMillis: Int) {}
        override fun onStopped() {}
    }

    private inner class MyPlayerStateChangeListener : YouTubePlayer.PlayerStateChangeListener {
        override fun onAdStarted() {}
        override fun onError(errorReason: YouTubePlayer.ErrorReason) {}
        override fun onLoaded(s: String) {}
        override fun onLoading() {
        }

        override fun onVideoEnded() {}
        override fun onVideoStarted() {}
    }

    var coming_4m: Boolean = false

    /**
     * Resources resolve through LocaleManager as in ActivityBase. This class extends
     * YouTubeBaseActivity rather than ActivityBase, so the wrapping is repeated here.
     */
    override fun attachBaseContext(newBase: Context) {
        try {
            super.attachBaseContext(LocaleManager.updateResources(newBase))
        } catch (ex: Exception) {
        }
    }

    /**
     * Hides the listed toolbar groups and the drawer icon and shows the back arrow. The earlier
     * lookups tolerate missing views, while the search and report lookups assume those views
     * exist.
     */
    private fun changeToolbarForVideo() {
        val rlBookmarkToolbar = findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)
        if (rlBookmarkToolbar != null) {
            rlBookmarkToolbar.setVisibility(View.GONE)
        }
        val rlBrightnessToolbar = findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)
        if (rlBrightnessToolbar != null) {
            rlBrightnessToolbar.setVisibility(View.GONE)
        }
        val rlProfileToolbar = findViewById<RelativeLayout>(R.id.rl_profile_toolbar)
        if (rlProfileToolbar != null) {
            rlProfileToolbar.setVisibility(View.GONE)
        }
        val rlHelpToolbar = findViewById<RelativeLayout>(R.id.rl_help_toolbar)
        if (rlHelpToolbar != null) {
            rlHelpToolbar.setVisibility(View.GONE)
        }
        val rlNotifyToolbar = findViewById<RelativeLayout>(R.id.rl_notify_toolbar)
        if (rlNotifyToolbar != null) {
            rlNotifyToolbar.setVisibility(View.GONE)
        }
        val rlFontsizeToolbar = findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)
        if (rlFontsizeToolbar != null) {
            rlFontsizeToolbar.setVisibility(View.GONE)
        }
        val rlShareToolbar = findViewById<RelativeLayout>(R.id.rl_share_toolbar)
        if (rlShareToolbar != null) {
            rlShareToolbar.setVisibility(View.GONE)
        }
        val ivBackToolbar = findViewById<ImageView>(R.id.iv_back_toolbar)
        if (ivBackToolbar != null) {
            ivBackToolbar.setVisibility(View.VISIBLE)
        }
        val ivDrawerToolbar = findViewById<ImageView>(R.id.iv_drawer_toolbar)
        if (ivDrawerToolbar != null) {
            ivDrawerToolbar.setVisibility(View.GONE)
        }
        findViewById<RelativeLayout>(R.id.rl_search_toolbar).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_report_toolbar).setVisibility(View.GONE)
    }

    companion object {
        /**
         * Request code that ties the recovery dialog's result to the retry in onActivityResult.
         */
        private const val RECOVERY_DIALOG_REQUEST = 1
        var isPlay = false
        private var url: String? = ""
    }
}
