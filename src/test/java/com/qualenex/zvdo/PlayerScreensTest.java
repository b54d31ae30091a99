/*
 * Robolectric tests that build PlayerActivity, YoutubeActivity and EmbedActivity from intents with
 * the url, title and subtitle extras and read the results back through shadows. The player test
 * calls the VideoView shadow's prepared and error listeners itself, so its checks follow that
 * order: progress shown before prepared, hidden after it, and the error toast last.
 */
package com.qualenex.zvdo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.qualenex.zvdo.ui.activities.EmbedActivity;
import com.qualenex.zvdo.ui.activities.PlayerActivity;
import com.qualenex.zvdo.ui.activities.YoutubeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** J17 the player and J18 the YouTube and embed screens, built with the extras the detail screens put. */
public class PlayerScreensTest extends AppTest {

    @Test
    public void playerShowsTheTitlesAndPlaysTheUrl() {
        Intent intent = new Intent(context, PlayerActivity.class)
                .putExtra("url", "http://localhost:8181/media/video.m3u8")
                .putExtra("title", "The Long Road")
                .putExtra("subtitle", "Season 1 : Departure");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals("The Long Road", ((TextView) player.findViewById(R.id.text_view_title)).getText());
        assertEquals("Season 1 : Departure", ((TextView) player.findViewById(R.id.text_view_subtitle)).getText());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals("http://localhost:8181/media/video.m3u8", video.getVideoURIString());

        View progress = player.findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // With no real media, calling the prepared listener by hand is what makes playback ready;
        // the activity's listener must then start the video and hide the progress bar.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, progress.getVisibility());
        // The error listener gets what 1 and extra -1004, and the toast must show both as
        // "Playback error 1 (-1004)".
        video.getOnErrorListener().onError(null, 1, -1004);
        assertEquals("Playback error 1 (-1004)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void youtubeAndEmbedScreensLoadTheUrlInAWebView() {
        for (Class<? extends Activity> screen : new Class[]{YoutubeActivity.class, EmbedActivity.class}) {
            // The url ends in each screen's simple name, so one screen loading the other's url
            // would fail.
            String url = "http://localhost:8181/embed/" + screen.getSimpleName();
            Activity activity = Robolectric.buildActivity(screen, new Intent(context, screen).putExtra("url", url)).setup().get();
            assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }
}
