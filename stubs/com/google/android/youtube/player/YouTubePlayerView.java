/*
 * Plain stand-in for the YouTube player API's view (com.google.android.youtube.player.YouTubePlayerView).
 * The YouTube app (the real player's host) can't be had here. The view stays empty; initialize()
 * reports success on the main thread with a RecordingPlayer, which records the videos it is asked
 * to load and tells its listeners the video loaded, started and is playing. Nothing plays and
 * nothing touches the network.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private RecordingPlayer player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reports success later on the main thread, with this view's player (made on first use). */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (player == null) {
            player = new RecordingPlayer();
        }
        final RecordingPlayer current = player;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationSuccess(YouTubePlayerView.this, current, false);
                }
            }
        });
    }

    /** The player handed out by initialize(), or null before it; for tests to read what was loaded. */
    public RecordingPlayer getStandInPlayer() {
        return player;
    }

    /**
     * The stand-in player. Loading records the request; when the requested video exists, the
     * listeners set at that time on the main thread hear onLoading, onLoaded(id), onVideoStarted
     * and onPlaying, in that order.
     */
    public static final class RecordingPlayer implements YouTubePlayer {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private List<String> videoIds = Collections.emptyList();
        private int startIndex;
        private int startTimeMillis;
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private PlaylistEventListener playlistListener;

        RecordingPlayer() {
        }

        @Override
        public void loadVideo(String videoId) {
            List<String> ids = new ArrayList<>();
            ids.add(videoId);
            record(ids, 0, 0);
        }

        @Override
        public void loadVideos(List<String> ids, int startIndex, int timeMillis) {
            record(ids == null ? new ArrayList<String>() : new ArrayList<>(ids), startIndex, timeMillis);
        }

        private void record(List<String> ids, int index, int timeMillis) {
            videoIds = Collections.unmodifiableList(ids);
            startIndex = index;
            startTimeMillis = timeMillis;
            final String id = index >= 0 && index < ids.size() ? ids.get(index) : null;
            if (id == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PlayerStateChangeListener state = stateListener;
                    if (state != null) {
                        state.onLoading();
                        state.onLoaded(id);
                        state.onVideoStarted();
                    }
                    PlaybackEventListener playback = playbackListener;
                    if (playback != null) {
                        playback.onPlaying();
                    }
                }
            });
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setPlaylistEventListener(PlaylistEventListener listener) {
            playlistListener = listener;
        }

        /** The ids last asked for (one for loadVideo, the list for loadVideos). */
        public List<String> getLoadedVideoIds() {
            return videoIds;
        }

        /** The index in getLoadedVideoIds() the last load started at. */
        public int getStartIndex() {
            return startIndex;
        }

        /** The start time in milliseconds the last load asked for. */
        public int getStartTimeMillis() {
            return startTimeMillis;
        }
    }
}
