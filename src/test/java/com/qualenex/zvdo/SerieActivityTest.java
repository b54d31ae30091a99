/*
 * Robolectric tests of SerieActivity opened with a Movie read from the server's initial data. The
 * static helpers open a series, switch seasons, bind single rows of a list, click and run the main
 * looper, and take the intent the activity started; they take the AppTest as an argument so they
 * work with any instance. Each test then drives one feature: episode lists, play rules, trailers,
 * comments, rating, my list, sharing and casting, with login and server counts going through
 * AppTest's logIn and counted.
 */
package com.qualenex.zvdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.qualenex.zvdo.api.ApiClient;
import com.qualenex.zvdo.api.ApiService;
import com.qualenex.zvdo.config.Global;
import com.qualenex.zvdo.model.Episode;
import com.qualenex.zvdo.model.Movie;
import com.qualenex.zvdo.prefs.PreferenceHelper;
import com.qualenex.zvdo.ui.activities.EmbedActivity;
import com.qualenex.zvdo.ui.activities.LoginActivity;
import com.qualenex.zvdo.ui.activities.PlayerActivity;
import com.qualenex.zvdo.ui.activities.SerieActivity;
import com.qualenex.zvdo.ui.activities.YoutubeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** J14, J15, J8-J11 and J19 on the series screen, opened as HomeActivity opens it. */
public class SerieActivityTest extends AppTest {

    /**
     * Base of every url the server hands out in these tests; each expected url is this plus a
     * path.
     */
    static final String HOST = "http://localhost:8181";

    @Before
    public void settings() {
        // Runs before each test so the play buttons are enabled;
        // interstitialTypeFalseDisablesPlayAndDownload writes "FALSE" over it.
        new PreferenceHelper(context).putString("ADMIN_INTERSTITIAL_TYPE", "ADMOB");
    }

    /** Opened as Home opens it: extra "poster" = the Movie from getInitialData. */
    static SerieActivity open(AppTest test, int index) throws Exception {
        // The poster is fetched through the real ApiService with the keys from Global, so its
        // fields are exactly what the server sends; index 0 is the series titled The Long Road and
        // index 1 the one with id 102.
        Movie poster = ApiClient.getClient().create(ApiService.class)
                .getInitialData(Global.getSecureKey(), Global.getPurchaseKey()).execute().body().getPosters().get(index);
        SerieActivity serie = Robolectric.buildActivity(SerieActivity.class,
                parceled(new Intent(test.context, SerieActivity.class).putExtra("poster", poster))).setup().get();
        RecyclerView episodes = serie.findViewById(R.id.recycle_view_activity_activity_serie_episodes);
        // Returns only once the episodes list has an adapter, so callers can bind episode rows
        // straight away.
        test.waitFor(() -> episodes.getAdapter() != null);
        return serie;
    }

    static void selectSeason(AppTest test, SerieActivity serie, int position) {
        RecyclerView episodes = serie.findViewById(R.id.recycle_view_activity_activity_serie_episodes);
        // The list already has an adapter, so the old one is kept and waiting for a different
        // instance is how the test knows the new season's episodes were set.
        RecyclerView.Adapter before = episodes.getAdapter();
        ((Spinner) serie.findViewById(R.id.spinner_activity_serie_season_list)).setSelection(position);
        test.waitFor(() -> episodes.getAdapter() != before);
    }

    static View row(RecyclerView list, int position) {
        // Creates and binds a holder for view type 0 outside any layout, so it suits adapters with
        // one view type and needs no measuring; the returned view is not attached to the list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    static View episode(SerieActivity serie, int position, int id) {
        return row(serie.findViewById(R.id.recycle_view_activity_activity_serie_episodes), position).findViewById(id);
    }

    /** Clicks, then lets the ad stand-ins answer "no fill". */
    static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static int watchAds() {
        // Reads the watch-ads layout of the most recent dialog, so call it only after a click that
        // opens one.
        return ShadowDialog.getLatestDialog().findViewById(R.id.relative_layout_watch_ads).getVisibility();
    }

    static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // check the started activities one by one, in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Seeding episodes_watched with id 1002 before opening marks only the second episode of the
     * first season as viewed, which is what the two image_view_item_episode_viewed checks read.
     */
    @Test
    public void showsDetailsCastAndEpisodesOfTheSelectedSeason() throws Exception {
        Hawk.put("episodes_watched", Collections.singletonList(new Gson().fromJson("{\"id\":1002}", Episode.class)));
        SerieActivity serie = open(this, 0);
        assertEquals("The Long Road", text(serie.findViewById(R.id.text_view_activity_serie_title)));
        assertEquals("A family crosses the country.", text(serie.findViewById(R.id.text_view_activity_serie_description)));
        RecyclerView genres = serie.findViewById(R.id.recycle_view_activity_serie_genres);
        assertEquals(2, genres.getAdapter().getItemCount());
        assertEquals("Thriller", text(row(genres, 1).findViewById(R.id.text_view_item_genre_name)));
        RecyclerView cast = serie.findViewById(R.id.recycle_view_activity_activity_serie_cast);
        // open waits only for the episodes adapter, so the cast list needs its own wait.
        waitFor(() -> cast.getAdapter() != null);
        assertEquals(3, cast.getAdapter().getItemCount());
        assertEquals("Anna", text(row(cast, 0).findViewById(R.id.text_view_item_cast_role)));

        Spinner seasons = serie.findViewById(R.id.spinner_activity_serie_season_list);
        assertEquals(2, seasons.getCount());
        assertEquals("Season 2", seasons.getItemAtPosition(1));
        // Before any selection the spinner is at position 0, so these rows are Season 1's, with
        // Departure first.
        assertEquals("Departure", text(episode(serie, 0, R.id.text_view_item_episode_title)));
        assertEquals(View.GONE, episode(serie, 0, R.id.image_view_item_episode_viewed).getVisibility());
        assertEquals(View.VISIBLE, episode(serie, 1, R.id.image_view_item_episode_viewed).getVisibility());
        selectSeason(this, serie, 1);
        assertEquals("Home", text(episode(serie, 1, R.id.text_view_item_episode_title)));
    }

    /**
     * Walks one episode per access case: the play button starts the first episode, season 1's
     * second episode shows no watch-ads layout, season 2's first shows it, season 2's second opens
     * a two-source dialog, and with SUBSCRIBED set to "TRUE" season 2's first goes straight to
     * EmbedActivity.
     */
    @Test
    public void playingAnEpisodeFollowsItsAccessLevel() throws Exception {
        SerieActivity serie = open(this, 0);
        click(serie.findViewById(R.id.floating_action_button_activity_serie_play));
        Intent player = started(serie, PlayerActivity.class);
        assertEquals(HOST + "/media/video.m3u8", player.getStringExtra("url"));
        // The subtitle is the season name, " : ", then the episode title.
        assertEquals("Season 1 : Departure", player.getStringExtra("subtitle"));
        // Playing records the episode twice: at the head of the Hawk list episodes_watched and on
        // the server, counted as episode/view/1001.
        assertEquals(1001, (int) Hawk.<List<Episode>>get("episodes_watched").get(0).getId());
        waitFor(() -> counted("episode/view/1001") == 1);

        click(episode(serie, 1, R.id.image_view_item_episode_play));
        assertEquals(View.GONE, watchAds());
        selectSeason(this, serie, 1);
        click(episode(serie, 0, R.id.image_view_item_episode_play));
        assertEquals(View.VISIBLE, watchAds());
        click(episode(serie, 1, R.id.image_view_item_episode_play));
        RecyclerView sources = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_view_activity_dialog_sources);
        assertEquals(2, sources.getAdapter().getItemCount());
        click(row(sources, 0).findViewById(R.id.image_view_item_source_type_play));
        assertEquals(View.GONE, watchAds());

        // Setting SUBSCRIBED to "TRUE" changes the outcome for the very episode that showed the
        // watch-ads layout above: it now starts EmbedActivity with its embed url.
        new PreferenceHelper(context).putString("SUBSCRIBED", "TRUE");
        click(episode(serie, 0, R.id.image_view_item_episode_play));
        assertEquals(HOST + "/embed/ep1003", started(serie, EmbedActivity.class).getStringExtra("url"));
    }

    /**
     * Poster 0's trailer leads to PlayerActivity with the title plus " Trailer" as subtitle,
     * poster 1's to YoutubeActivity with its youtube url.
     */
    @Test
    public void trailerOpensThePlayerOrYoutubeByItsFormat() throws Exception {
        SerieActivity serie = open(this, 0);
        serie.findViewById(R.id.linear_layout_serie_activity_trailer_clicked).performClick();
        Intent player = started(serie, PlayerActivity.class);
        assertEquals(HOST + "/media/trailer101.mp4", player.getStringExtra("url"));
        assertEquals("The Long Road Trailer", player.getStringExtra("subtitle"));
        SerieActivity garden = open(this, 1);
        garden.findViewById(R.id.linear_layout_serie_activity_trailer_clicked).performClick();
        assertEquals(HOST + "/youtube/star-garden-trailer", started(garden, YoutubeActivity.class).getStringExtra("url"));
    }

    @Test
    public void interstitialTypeFalseDisablesPlayAndDownload() throws Exception {
        // This replaces the ADMOB value from settings before the activity opens.
        new PreferenceHelper(context).putString("ADMIN_INTERSTITIAL_TYPE", "FALSE");
        SerieActivity serie = open(this, 0);
        click(serie.findViewById(R.id.floating_action_button_activity_serie_play));
        assertEquals("Download and Play is disable right now", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next check prove the download button shows its own toast
        // rather than the play button's.
        ShadowToast.reset();
        click(episode(serie, 0, R.id.image_view_item_episode_download));
        assertEquals("Download and Play is disable right now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(serie).getNextStartedActivity());
    }

    /**
     * The dialog loads the server's one comment; adding while logged out starts LoginActivity and
     * leaves the typed text in place, so after logIn the same click posts it and it appears as row
     * 1.
     */
    @Test
    public void commentsAreListedAndAddedOnceLoggedIn() throws Exception {
        SerieActivity serie = open(this, 0);
        serie.findViewById(R.id.floating_action_button_activity_serie_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView count = dialog.findViewById(R.id.text_view_comment_dialog_count);
        // The count text is only right once the comments have loaded, so it is waited for rather
        // than asserted.
        waitFor(() -> count.getText().toString().equals("1 Comments"));
        RecyclerView list = dialog.findViewById(R.id.recycler_view_comment_dialog_comments);
        assertEquals("Loved the first season.", text(row(list, 0).findViewById(R.id.text_view_content_item_comment)));

        ((EditText) dialog.findViewById(R.id.edit_text_comment_dialog_add_comment)).setText("What an ending");
        View add = dialog.findViewById(R.id.image_view_comment_dialog_add_comment);
        add.performClick();
        started(serie, LoginActivity.class);
        logIn();
        add.performClick();
        waitFor(() -> count.getText().toString().equals("2 Comments"));
        assertEquals("What an ending", text(row(list, 1).findViewById(R.id.text_view_content_item_comment)));
    }

    /**
     * The send button, not the rate button, checks the login: the dialog opens while logged out
     * and its send starts LoginActivity.
     */
    @Test
    public void ratingNeedsLoginAndShowsTheNewAverage() throws Exception {
        SerieActivity serie = open(this, 0);
        View rate = serie.findViewById(R.id.linear_layout_serie_activity_rate);
        rate.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttun_send).performClick();
        started(serie, LoginActivity.class);
        logIn();
        rate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app)).setRating(3);
        dialog.findViewById(R.id.buttun_send).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("Your rating has been saved", ShadowToast.getTextOfLatestToast());
        // (4.5 seed vote + 3) / 2 = 3.75, shown in half stars
        assertEquals(4.0f, ((RatingBar) serie.findViewById(R.id.rating_bar_activity_serie_rating)).getRating(), 0.01f);

        // an unrated series (102) starts with its stars hidden and shows them with the first rating
        SerieActivity unrated = open(this, 1);
        View stars = unrated.findViewById(R.id.linear_layout_activity_serie_rating);
        assertEquals(View.GONE, stars.getVisibility());
        // No second logIn: the login from above still holds, so this click opens the rating dialog
        // straight away.
        unrated.findViewById(R.id.linear_layout_serie_activity_rate).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        ((RatingBar) first.findViewById(R.id.AppCompatRatingBar_dialog_rating_app)).setRating(3);
        first.findViewById(R.id.buttun_send).performClick();
        waitFor(() -> !first.isShowing());
        assertEquals(View.VISIBLE, stars.getVisibility());
        // A single rating of 3 gives an average of exactly 3, so no rounding to half stars shows
        // here.
        assertEquals(3.0f, ((RatingBar) unrated.findViewById(R.id.rating_bar_activity_serie_rating)).getRating(), 0.01f);
    }

    /**
     * The icon tracks the list state: ic_check while the series is not in the user's list,
     * ic_close once it is; each toggle waits for its toast before the icon is read.
     */
    @Test
    public void myListNeedsLoginAndTogglesIconAndToast() throws Exception {
        SerieActivity serie = open(this, 0);
        View layout = serie.findViewById(R.id.linear_layout_activity_serie_my_list);
        ImageView icon = serie.findViewById(R.id.image_view_activity_serie_my_list);
        assertEquals(R.drawable.ic_check, shadowOf(icon.getDrawable()).getCreatedFromResId());
        layout.performClick();
        started(serie, LoginActivity.class);
        logIn();
        layout.performClick();
        waitFor(() -> "This Vidmora serie has been added to your list".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
        layout.performClick();
        waitFor(() -> "This Vidmora serie has been removed from your list".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_check, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * The first share opens a chooser around an ACTION_SEND whose text starts with the title and
     * ends with the share url, and is counted once on the server; a second click must not be
     * counted again.
     */
    @Test
    public void shareOpensAChooserAndIsRecordedOnce() throws Exception {
        SerieActivity serie = open(this, 0);
        View share = serie.findViewById(R.id.linear_layout_serie_activity_share);
        share.performClick();
        Intent chooser = shadowOf(serie).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("The Long Road") && text.endsWith(HOST + "/share/101.html"));
        waitFor(() -> counted("poster/share/101") == 1);
        share.performClick();
        // The pause and idle give a second share request time to reach the server, so a count of 1
        // shows none was sent rather than none arrived yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, counted("poster/share/101"));
    }

    /**
     * Uses the shared CastContext's session manager, so the session started here is ended in
     * finally to keep it out of later tests.
     */
    @Test
    public void castSessionGetsTheEpisodeWithItsSubtitles() throws Exception {
        SerieActivity serie = open(this, 0);
        SessionManager sessions = CastContext.getSharedInstance(context).getSessionManager();
        sessions.startSession(new Intent());
        try {
            click(serie.findViewById(R.id.floating_action_button_activity_serie_play));
            RemoteMediaClient client = sessions.getCurrentCastSession().getRemoteMediaClient();
            // With a session open, the play button loads the episode on the remote client instead
            // of starting PlayerActivity, as the null check at the end of this block confirms.
            waitFor(() -> client.getLoadedRequest() != null);
            MediaInfo info = client.getLoadedRequest().getMediaInfo();
            assertEquals(HOST + "/media/video.m3u8", info.getContentId());
            assertEquals("The Long Road", info.getMetadata().getString(MediaMetadata.KEY_TITLE));
            assertEquals("Season 1 : Departure", info.getMetadata().getString(MediaMetadata.KEY_SUBTITLE));
            assertEquals(HOST + "/images/serie101.png", info.getMetadata().getImages().get(0).getUrl().toString());
            assertEquals(2, info.getMediaTracks().size());
            assertEquals(HOST + "/media/sub_fr.vtt", info.getMediaTracks().get(1).getContentId());
            assertNull(shadowOf(serie).getNextStartedActivity());

            // a later episode is cast with its own subtitles
            new PreferenceHelper(context).putString("SUBSCRIBED", "TRUE");
            click(episode(serie, 1, R.id.image_view_item_episode_play));
            RecyclerView sources = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_view_activity_dialog_sources);
            click(row(sources, 0).findViewById(R.id.image_view_item_source_type_play));
            // A request from the first episode is already loaded, so the wait is on the new
            // content id rather than on a non-null request.
            waitFor(() -> client.getLoadedRequest().getMediaInfo().getContentId().equals(HOST + "/media/ep1002.mp4"));
            assertEquals(1, client.getLoadedRequest().getMediaInfo().getMediaTracks().size());

            // while the session has no media client yet, the trailer and the episode play here
            connecting(sessions.getCurrentCastSession());
            serie.findViewById(R.id.linear_layout_serie_activity_trailer_clicked).performClick();
            assertEquals(HOST + "/media/trailer101.mp4", started(serie, PlayerActivity.class).getStringExtra("url"));
            // The sources dialog from above is reused: row builds a fresh holder from its adapter
            // and clicks the first source again, now with no media client.
            click(row(sources, 0).findViewById(R.id.image_view_item_source_type_play));
            assertEquals(HOST + "/media/ep1002.mp4", started(serie, PlayerActivity.class).getStringExtra("url"));
        } finally {
            sessions.endCurrentSession(true);
        }
    }
}
