/*
 * Plays a list of YouTube videos in a YouTube player view, starting at the one the caller picked,
 * and keeps a short recent-videos history in preferences. onCreate reads the title, notification
 * flag, docs and position from the intent. It builds the strings playlist from docs that have a
 * video id and computes start. It then logs analytics, records the selected video and initializes
 * the player. onInitializationSuccess loads the playlist, and the playlist listener moves position
 * through docs so history and analytics follow the video now playing. position indexes docs while
 * start indexes strings, so the two can differ whenever some docs lack an id.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrira.jagrantv.model.home_json.videodetails.VideoDoc
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class YoutubePlayerActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener{

    var mplayer: YouTubePlayer? = null
    var docs: ArrayList<VideoDoc>? = null
    private var youTubeView: YouTubePlayerView? = null
    var title: String? = null
    /**
     * Tab name handed to MainActivity when the back arrow is pressed after opening from a
     * notification.
     */
    private val typeOfButton = "\u092c\u0921\u093c\u0940 \u0916\u092c\u0930\u0947\u0902"
    var isFromnotification: Boolean = false
    /**
     * Video ids passed to loadVideos; an index here matches one in docs only if no earlier doc
     * lacks an id.
     */
    var strings = ArrayList<String>()
    /**
     * Index into docs of the current video; onCreate and the playlist callbacks change it.
     */
    var position: Int = 0
    /**
     * 1-based index into strings; it stays 0 when no doc at or after position has an id.
     */
    var start: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player)
        val imgBack = findViewById<ImageView>(R.id.imgBack)
        val txtView = findViewById<TextView>(R.id.txtView)
        txtView.text=getString(R.string.video)
        imgBack.setOnClickListener {
            // When opened from a notification, CLEAR_TOP brings an existing MainActivity to the
            // front with the tab extras instead of stacking a new one.
            if (isFromnotification) {
                val intent: Intent = Intent(this, MainActivity::class.java).putExtra("tab_name", typeOfButton)
                        .putExtra("isfromnotification", isFromnotification)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            } else {
                finish()
            }

        }

        if (intent != null) {
            val bundle = intent
            title = intent.getStringExtra("title")
            isFromnotification = intent.getBooleanExtra("isfromnotification", false)
            // May be null, in which case the playlist stays empty.
            docs = bundle.getParcelableArrayListExtra("doc")
            position = bundle.getIntExtra("position",0)
            docs?.let {
                if(it.size>0){
                    // collect the playable video ids, remembering where the selected one lands
                    for (i in it.indices) {
                        if(!it[i].youtube_video_id.isNullOrEmpty()) {
                            strings.add(it[i].youtube_video_id!!)
                            if(start==0 && i>=position) {
                                // start ends up as the 1-based count of playable ids up to and
                                // including the selected doc, or the first playable doc after it,
                                // which then becomes the selected one. For example, ids "a", "", "b" with
                                // position 2 give strings ["a","b"] and start 2.
                                start=strings.size
                                position=i
                            }
                        }

                    }
                }
            }
            // Both calls use position as moved by the loop above, so they act on the first
            // playable doc.
            sendGA()
            addVideoToRecent(position)
            youTubeView = findViewById<YouTubePlayerView?>(R.id.youtube_view)
            youTubeView?.let {
                it.initialize(getString(R.string.google_api_key), this)
            }
        }
    }

    /**
     * Reads the JSON list stored under recent_video and puts docs[index] at the front, unless a
     * stored entry's id already contains this id. It keeps at most 10 entries and writes the list
     * back. Any exception is caught and printed, and then the saved list is left as it was.
     */
    fun addVideoToRecent(index: Int) {
        try {
            val gson = Gson()
            val json = Helper.getStringValuefromPrefs(this, "recent_video")
            val type = object : TypeToken<ArrayList<VideoDoc>>() {}.type
            // No history yet (empty pref, which Gson reads as null) starts an empty one.
            val old: ArrayList<VideoDoc> = gson.fromJson<ArrayList<VideoDoc>>(json, type) ?: ArrayList()
            if (!searchIntoArrayList(old, docs?.get(index)?.youtube_video_id!!)) {

                // A full list of 10 drops its last entry before the insert, so its size stays at
                // 10.
                if (old.size == 10) {
                    old.removeAt(9)
                    old.add(0, docs!![index])
                } else {
                    old.add(0, docs!![index])
                }

                //save new list in preference
                Helper.saveStringValueInPrefs(this, "recent_video", Gson().toJson(old))
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }




    /**
     * A recoverable error shows a dialog, and its result reaches onActivityResult under
     * RECOVERY_DIALOG_REQUEST. Any other error shows a toast. The format string has no
     * placeholder, so the result text is not included.
     */
    override fun onInitializationFailure(provider: YouTubePlayer.Provider, youTubeInitializationResult: YouTubeInitializationResult) {
        val message: String
        if (youTubeInitializationResult.isUserRecoverableError) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show()
        } else {
            message = String.format("Error while Playing Video",
                    youTubeInitializationResult.toString())
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }



    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        mplayer = player
        // The playlist starts at the selected video (start is 1-based), at 0 ms.
        player.loadVideos(strings,start - 1, 0)

        player.setPlayerStateChangeListener(object : YouTubePlayer.PlayerStateChangeListener {
            override fun onLoading() {}
            override fun onAdStarted() {}
            override fun onLoaded(s: String) {}
            override fun onVideoStarted() {}
            override fun onVideoEnded() {}
            override fun onError(errorReason: YouTubePlayer.ErrorReason) {}
        })
        player.setPlaylistEventListener(object : YouTubePlayer.PlaylistEventListener {
            // The player has moved to the next id in strings, so position skips docs without an id
            // to land on the matching doc.
            override fun onNext() {
                position++
                while (position < docs!!.size && docs!![position].youtube_video_id.isNullOrEmpty()) position++
                addVideoToRecent(position)
                sendGA()
            }
            // Walks backward the same way, but stops at index 0 even if that doc has no id.
            override fun onPrevious() {
                position--
                while (position > 0 && docs!![position].youtube_video_id.isNullOrEmpty()) position--
                addVideoToRecent(position)
                sendGA()
            }
            override fun onPlaylistEnded() {
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }




    override fun onPause() {
        super.onPause()
    }

    /**
     * Initializes the player again after the recovery dialog, whatever the resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(getString(R.string.google_api_key), this)
        }
    }

    private fun getYouTubePlayerProvider(): YouTubePlayer.Provider {
        return  findViewById<View>(R.id.youtube_view) as YouTubePlayerView
    }

    companion object {
        private val RECOVERY_DIALOG_REQUEST = 1
    }

    /**
     * Sends the event only when a title was given and the current doc has a video id.
     */
    fun sendGA(){
        if (title != null &&docs!=null&&docs!![position]!=null&&docs!![position].youtube_video_id!=null) {
            Helper.sendCustomDimensiontoGA(this, "Video Detail", "Video", title!!,
                    "", "", "Detail",docs!![position].youtube_video_id!!)
        }
    }


    /**
     * Matches by substring, so a stored id "abc123" counts as a match for the search "abc".
     */
    fun searchIntoArrayList(docs: ArrayList<VideoDoc>, search: String):Boolean {
        val size: Int = docs.size
        var i = 0
        var it :VideoDoc?

        while (i < size) {
             it = docs[i]
            if (it?.youtube_video_id != null && it.youtube_video_id!!.contains(search)) return true
            i++
        }
        return  false
    }


}
