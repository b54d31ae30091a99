/*
 * play sets the prepare and error listeners before the URI, so they are in place when the
 * VideoView starts preparing. Once prepared, playback starts, the callbacks hear of it, and a
 * main-looper runnable re-posts itself every 1000 ms; an error or release removes it.
 */
package com.qualenex.zvdo.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

/**
 * Plays a URL in a VideoView (Android's own media player) and reports readiness, errors and the
 * playback position (every second while playing) to its callbacks.
 */
public class PlayerManager {

    public interface PlayerCallbacks {
        void onPositionChanged(int position);

        void onPlayerReady();

        void onPlayerError(String errorMessage);
    }

    private final VideoView videoView;
    private final PlayerCallbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable positionReporter = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                callbacks.onPositionChanged(videoView.getCurrentPosition());
            }
            // Re-posts even while paused, so the loop runs until removeCallbacks in onError or
            // release; only the position reports stop while not playing.
            handler.postDelayed(this, 1000);
        }
    };

    public PlayerManager(VideoView videoView, PlayerCallbacks callbacks) {
        this.videoView = videoView;
        this.callbacks = callbacks;
    }

    public void play(String url) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                callbacks.onPlayerReady();
                // Removing first keeps a single loop when prepare fires again, for example after a
                // second play call, instead of two reporters each ticking every second.
                handler.removeCallbacks(positionReporter);
                handler.post(positionReporter);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(positionReporter);
                callbacks.onPlayerError("Playback error " + what + " (" + extra + ")");
                // Returning true marks the error as handled, so the VideoView shows no error
                // dialog and skips its completion listener.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(url));
    }

    public void release() {
        // Without this the handler keeps re-posting the runnable and holds the view and callbacks.
        handler.removeCallbacks(positionReporter);
        videoView.stopPlayback();
    }
}
