/*
 * Robolectric tests of the channel screen that fetch real channels from the backend, open
 * ChannelActivity with one in the "qualenex" extra, then press views and check the started
 * intents, dialogs, toasts and server-side counters. Every test starts as a non-subscriber with
 * AdMob interstitials, and tests change those preferences between clicks to reach the other
 * branches. The expected values depend on the backend's seeded data for channels 1 to 4: titles,
 * sources, comments, ratings and list entries. Each screen opened through open is tracked, so it
 * can be paused after the test, and each click idles the main looper before anything is asserted.
 */
package com.qualenex.zvdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.gson.Gson;
import com.qualenex.zvdo.api.ApiClient;
import com.qualenex.zvdo.api.ApiService;
import com.qualenex.zvdo.config.Global;
import com.qualenex.zvdo.model.ChannelItem;
import com.qualenex.zvdo.prefs.PreferenceHelper;
import com.qualenex.zvdo.ui.activities.ChannelActivity;
import com.qualenex.zvdo.ui.activities.EmbedActivity;
import com.qualenex.zvdo.ui.activities.LoginActivity;
import com.qualenex.zvdo.ui.activities.PlansActivity;
import com.qualenex.zvdo.ui.activities.PlayerActivity;
import com.qualenex.zvdo.ui.activities.YoutubeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** J6-J13 and J19 on the channel screen, opened with the channel as the home list passes it. */
public class ChannelActivityTest extends AppTest {

    /**
     * Base of every URL the backend hands out; assertions rebuild full source, site and share URLs
     * from it.
     */
    private static final String HOST = "http://localhost:8181";
    /**
     * Filled only by open; screens built any other way, such as the PlansActivity at the end of
     * the subscribe test, are not paused afterwards.
     */
    private final List<ActivityController<ChannelActivity>> opened = new ArrayList<>();
    /**
     * Recreated before each test; a value changed on it between clicks is seen by the very next
     * click, which is how the subscribed and ad-type branches are reached.
     */
    private PreferenceHelper prefs;

    @Before
    public void storeSettings() {
        // as SplashActivity stores the backend's settings
        prefs = new PreferenceHelper(context);
        // With "FALSE" here, play is refused with a toast (see
        // noSourceWarnsAndFalseAdTypeDisablesPlay), so every other test relies on this default.
        prefs.putString("ADMIN_INTERSTITIAL_TYPE", "ADMOB");
        // Non-subscriber by default, so premium channels 2 and 3 show the subscribe dialog until a
        // test writes "TRUE".
        prefs.putString("SUBSCRIBED", "FALSE");
        prefs.putString("NEW_SUBSCRIBE_ENABLED", "FALSE");
    }

    /**
     * JUnit runs this even when a test fails partway, so screens opened before the failure are
     * still paused.
     */
    @After
    public void pauseScreens() {
        // paused screens leave the shared cast session manager
        for (ActivityController<ChannelActivity> controller : opened) {
            controller.pause();
        }
    }

    /**
     * Fetches the initial data synchronously with execute() on the test thread and returns the
     * channel with the given id; an AssertionError names the id when the seed lacks it.
     */
    private ChannelItem channel(int id) throws IOException {
        for (ChannelItem c : ApiClient.getClient().create(ApiService.class)
                .getInitialData(Global.getSecureKey(), Global.getPurchaseKey()).execute().body().getChannels()) {
            if (c.getId() == id) {
                return c;
            }
        }
        throw new AssertionError("no channel " + id);
    }

    /**
     * setup() drives the activity through create, start and resume, so the details, the play
     * button and the first requests are in place when it returns.
     */
    private ChannelActivity open(ChannelItem channel) {
        ActivityController<ChannelActivity> controller = Robolectric.buildActivity(ChannelActivity.class,
                parceled(new Intent(context, ChannelActivity.class).putExtra("qualenex", channel))).setup();
        // Recorded before returning, so the screen is paused in pauseScreens even if the test
        // fails right after.
        opened.add(controller);
        return controller.get();
    }

    /**
     * Opens a fresh screen each time, so a later play in the same test never sees an earlier
     * screen's dialog or started intents.
     */
    private ChannelActivity play(int id) throws IOException {
        ChannelActivity activity = open(channel(id));
        click(activity, R.id.floating_action_button_activity_channel_play);
        return activity;
    }

    /**
     * Idling after performClick runs the work the click posted to the main thread, such as showing
     * a dialog or toast, before the caller asserts.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls see each started
     * screen once; null means nothing was started since the last call.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * A hidden icon counts as false even when its drawable matches, so the check also proves the
     * my-list state has been loaded and shown.
     */
    private static boolean iconIs(ImageView icon, int drawable) {
        return icon.getVisibility() == View.VISIBLE && shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable;
    }

    /**
     * Creates and binds a new holder rather than reading laid-out children, so rows of lists
     * inside dialogs can be read without a layout pass; clicks on the returned view run the
     * listeners bound for that position.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Tells the two subscribe-dialog forms apart: access "3" shows the watch-ads row, access "2"
     * hides it.
     */
    private static boolean watchAdsShown(Dialog dialog) {
        return dialog.isShowing() && dialog.findViewById(R.id.relative_layout_watch_ads).getVisibility() == View.VISIBLE;
    }

    @Test
    public void detailsShowTheChannelMoreChannelsAndMyListState() throws IOException {
        logIn();
        // Puts channel 4 on the list through the API before the screen opens, so its list check
        // comes back positive and the icon shows ic_close rather than ic_check.
        ApiClient.getClient().create(ApiService.class).addToMylist(4, 1, "demo-token", "qualenex",
                Global.getSecureKey(), Global.getPurchaseKey()).execute();
        ChannelActivity activity = open(channel(4));

        assertEquals("Music Hits", ((TextView) activity.findViewById(R.id.text_view_activity_channel_title)).getText().toString());
        assertEquals("Music videos and concerts.", ((TextView) activity.findViewById(R.id.text_view_activity_channel_description)).getText().toString());
        assertEquals("+12", ((TextView) activity.findViewById(R.id.text_view_activity_channel_classification)).getText().toString());
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.rating_bar_activity_channel_rating)).getRating(), 0.01f);
        RecyclerView categories = activity.findViewById(R.id.recycle_view_activity_channel_categories);
        // Position 1 is the channel's second category.
        assertEquals("Kids", ((TextView) row(categories, 1).findViewById(R.id.text_view_item_category_name)).getText().toString());
        RecyclerView countries = activity.findViewById(R.id.recycle_view_activity_channel_countires);
        assertEquals(2, countries.getAdapter().getItemCount());
        assertEquals("Canada", ((TextView) row(countries, 1).findViewById(R.id.text_view_item_country_title)).getText().toString());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_layout_channel_activity_website).getVisibility());
        // Pressing the website row hands the channel's site URL to a browser as an ACTION_VIEW
        // intent.
        click(activity, R.id.linear_layout_channel_activity_website_clicked);
        Intent website = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals(HOST + "/site/channel4", website.getDataString());

        RecyclerView more = activity.findViewById(R.id.recycle_view_activity_activity_channel_more_channels);
        ImageView myList = activity.findViewById(R.id.image_view_activity_channel_my_list);
        // The more-channels list and the list icon fill in only after their requests return, so
        // both are waited on before either is asserted.
        waitFor(() -> more.getAdapter() != null && myList.getVisibility() == View.VISIBLE);
        assertEquals(2, more.getAdapter().getItemCount()); // channels 3 and 4 share categories 4,3
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_layout_activity_channel_more_channels).getVisibility());
        // ic_close marks a channel already on the list;
        // myListTogglesWhenLoggedInAndAsksForLoginOtherwise shows ic_check for one that is not.
        assertTrue(iconIs(myList, R.drawable.ic_close));
    }

    @Test
    public void playAfterNoFillStartsThePlayerAndRecordsTheView() throws IOException {
        // Channel 1 is free and the ad gets no fill, so the click goes straight on to the player.
        ChannelActivity activity = play(1);

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(HOST + "/media/video.m3u8", player.getStringExtra("url"));
        assertEquals("City News 24", player.getStringExtra("title"));
        // The view is recorded on the server by a request made after the player starts, so the
        // counter is waited on rather than read at once.
        waitFor(() -> counted("qualenex/view/1") == 1);
    }

    @Test
    public void premiumLevelsAskToSubscribeUnlessSubscribed() throws IOException {
        // Channel 2 has access "2": no player starts, and the subscribe dialog shows without the
        // watch-ads row.
        ChannelActivity activity = play(2);
        assertNull(started(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(watchAdsShown(ShadowDialog.getLatestDialog()));

        // Channel 3 has access "3": the same dialog, but with the watch-ads row shown.
        activity = play(3);
        assertNull(started(activity));
        assertTrue(watchAdsShown(ShadowDialog.getLatestDialog()));

        // Read at click time, so the next play on a fresh screen skips the dialog and starts
        // channel 3's YouTube source.
        prefs.putString("SUBSCRIBED", "TRUE");
        activity = play(3);
        assertEquals(YoutubeActivity.class.getName(), started(activity));
    }

    @Test
    public void noSourceWarnsAndFalseAdTypeDisablesPlay() throws IOException {
        // A channel with an empty sources list, built locally because the seed has none, so play
        // has nothing to start.
        ChannelItem empty = new Gson().fromJson("{\"id\":9,\"title\":\"Empty\",\"premium\":\"1\",\"rating\":0,"
                + "\"categories\":[{\"id\":1,\"name\":\"News\"}],\"countries\":[],\"sources\":[]}", ChannelItem.class);
        ChannelActivity activity = open(empty);
        click(activity, R.id.floating_action_button_activity_channel_play);
        assertEquals("No source available", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));

        // The "FALSE" ad type refuses play with a toast even for channel 1, which started the
        // player under "ADMOB" above.
        prefs.putString("ADMIN_INTERSTITIAL_TYPE", "FALSE");
        activity = play(1);
        assertEquals("Download and Play is disable right now", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
    }

    @Test
    public void sourcesDialogPlaysEachSourceByFormatAndAccess() throws IOException {
        // Channel 4 has four sources, so play shows the sources dialog instead of starting
        // anything.
        ChannelActivity activity = play(4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView sources = dialog.findViewById(R.id.recycle_view_activity_dialog_sources);
        assertEquals(4, sources.getAdapter().getItemCount());

        // A free source plays at once: the dialog closes and the player starts.
        row(sources, 0).findViewById(R.id.image_view_item_source_type_play).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(PlayerActivity.class.getName(), started(activity));

        row(sources, 1).findViewById(R.id.image_view_item_source_type_play).performClick(); // status "2"
        assertNull(started(activity));
        assertFalse(watchAdsShown(ShadowDialog.getLatestDialog()));
        row(sources, 2).findViewById(R.id.image_view_item_source_type_play).performClick(); // status "3"
        assertTrue(watchAdsShown(ShadowDialog.getLatestDialog()));

        // The external source hides its play icon; only its link icon remains, and it opens the
        // site in a browser.
        View external = row(sources, 3);
        assertEquals(View.GONE, external.findViewById(R.id.image_view_item_source_type_play).getVisibility());
        external.findViewById(R.id.image_view_item_source_type_link).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(HOST + "/site/music-hits", view.getDataString());

        // Once subscribed, the access "3" source that showed the watch-ads dialog above opens in
        // EmbedActivity.
        prefs.putString("SUBSCRIBED", "TRUE");
        row(sources, 2).findViewById(R.id.image_view_item_source_type_play).performClick();
        assertEquals(EmbedActivity.class.getName(), started(activity));
    }

    @Test
    public void commentsAreListedDecodedAndAddedWhenLoggedIn() throws IOException {
        ChannelActivity activity = open(channel(1));
        // The comments dialog loads its list after opening, so the count label is waited on before
        // rows are read.
        click(activity, R.id.floating_action_button_activity_channel_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView count = dialog.findViewById(R.id.text_view_comment_dialog_count);
        RecyclerView list = dialog.findViewById(R.id.recycler_view_comment_dialog_comments);
        waitFor(() -> count.getText().toString().equals("2 Comments"));
        assertEquals("Great channel!", ((TextView) row(list, 0).findViewById(R.id.text_view_content_item_comment)).getText().toString());
        // The second seeded comment is shown with this text in place of its stored content.
        assertEquals("This comment is hidden", ((TextView) row(list, 1).findViewById(R.id.text_view_content_item_comment)).getText().toString());

        EditText text = dialog.findViewById(R.id.edit_text_comment_dialog_add_comment);
        View add = dialog.findViewById(R.id.image_view_comment_dialog_add_comment);
        add.performClick(); // empty: nothing happens
        assertNull(started(activity));
        // Non-ASCII text checks that the comment survives the trip to the server and back
        // unchanged, as asserted below.
        text.setText("Nice show, été");
        add.performClick();
        // A logged-out send goes to login instead of posting the comment.
        assertEquals(LoginActivity.class.getName(), started(activity));

        logIn();
        // The same text is still in the box, so after login this click posts it; the count goes
        // from 2 to 3 and the new comment lands at position 2.
        add.performClick();
        waitFor(() -> count.getText().toString().equals("3 Comments"));
        assertEquals("Nice show, été", ((TextView) row(list, 2).findViewById(R.id.text_view_content_item_comment)).getText().toString());
        // The input is cleared once the comment has been added.
        assertEquals("", text.getText().toString());
    }

    @Test
    public void rateNeedsLoginThenShowsTheNewAverage() throws IOException {
        ChannelActivity activity = open(channel(3));
        RatingBar rating = activity.findViewById(R.id.rating_bar_activity_channel_rating);
        assertEquals(View.GONE, rating.getVisibility()); // not rated yet

        // A logged-out send from the rate dialog goes to login instead of rating.
        click(activity, R.id.linear_layout_channel_activity_rate);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttun_send).performClick();
        assertEquals(LoginActivity.class.getName(), started(activity));

        logIn();
        click(activity, R.id.linear_layout_channel_activity_rate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AppCompatRatingBar) dialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app)).setRating(4);
        dialog.findViewById(R.id.buttun_send).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(View.VISIBLE, rating.getVisibility());
        assertEquals(4f, rating.getRating(), 0.01f);

        // Channel 1 already has a seeded rating, so the bar shows the new average: (4.0 + 2) / 2 =
        // 3.
        activity = open(channel(1));
        rating = activity.findViewById(R.id.rating_bar_activity_channel_rating);
        click(activity, R.id.linear_layout_channel_activity_rate);
        Dialog second = ShadowDialog.getLatestDialog();
        ((AppCompatRatingBar) second.findViewById(R.id.AppCompatRatingBar_dialog_rating_app)).setRating(2);
        second.findViewById(R.id.buttun_send).performClick();
        waitFor(() -> !second.isShowing());
        assertEquals(3f, rating.getRating(), 0.01f); // seed 4.0 and 2
    }

    @Test
    public void myListTogglesWhenLoggedInAndAsksForLoginOtherwise() throws IOException {
        ChannelActivity activity = open(channel(2));
        // ic_check marks a channel not on the list; when logged out, pressing the row only leads
        // to login.
        assertTrue(iconIs(activity.findViewById(R.id.image_view_activity_channel_my_list), R.drawable.ic_check));
        click(activity, R.id.linear_layout_activity_channel_my_list);
        assertEquals(LoginActivity.class.getName(), started(activity));

        logIn();
        // Reopened after login so the list state is loaded for the logged-in user before toggling.
        activity = open(channel(2));
        ImageView icon = activity.findViewById(R.id.image_view_activity_channel_my_list);
        waitFor(() -> iconIs(icon, R.drawable.ic_check));
        // Each press flips the entry on the server, then the icon and toast follow: added gives
        // ic_close, removed gives ic_check again.
        click(activity, R.id.linear_layout_activity_channel_my_list);
        waitFor(() -> iconIs(icon, R.drawable.ic_close));
        assertEquals("This movie has been added to your list", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.linear_layout_activity_channel_my_list);
        waitFor(() -> iconIs(icon, R.drawable.ic_check));
        assertEquals("This movie has been removed from your list", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTitleAndLinkAndIsRecordedOnce() throws IOException {
        ChannelActivity activity = open(channel(1));
        // Share wraps an ACTION_SEND intent in a chooser; its text is the title, a newline, then
        // the share page URL.
        click(activity, R.id.linear_layout_channel_activity_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("City News 24\n") && text.endsWith(HOST + "/c/share/1.html"));
        // The first share is recorded on the server once that request completes.
        waitFor(() -> counted("qualenex/share/1") == 1);

        // A second share still opens the chooser but is not recorded again.
        click(activity, R.id.linear_layout_channel_activity_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        try {
            // There is nothing to wait for when no second record is sent, so a fixed pause gives
            // any extra request time to arrive before the count is read.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        assertEquals(1, counted("qualenex/share/1"));
    }

    @Test
    public void subscribeDialogNeedsAMethodAndLeadsToPlansOrLogin() throws IOException {
        ChannelActivity activity = play(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "Go pro" reveals the payment-method panel inside the same dialog.
        dialog.findViewById(R.id.text_view_go_pro).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.payment_methode).getVisibility());
        // Confirming with no method chosen only toasts; the dialog stays open.
        dialog.findViewById(R.id.relative_layout_select_method).performClick();
        assertEquals("Please select a payment method", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Google Pay closes the dialog and starts no screen.
        dialog.findViewById(R.id.card_view_gpay).performClick();
        dialog.findViewById(R.id.relative_layout_select_method).performClick(); // billing: unpaid, nothing more
        assertFalse(dialog.isShowing());
        assertNull(started(activity));

        activity = play(2);
        dialog = ShadowDialog.getLatestDialog();
        // PayPal while logged out leads to login, on a fresh screen's dialog.
        dialog.findViewById(R.id.card_view_paypal).performClick();
        dialog.findViewById(R.id.relative_layout_select_method).performClick();
        assertEquals(LoginActivity.class.getName(), started(activity));

        logIn();
        // Logged in now, so play on the same screen reopens the subscribe dialog.
        click(activity, R.id.floating_action_button_activity_channel_play);
        dialog = ShadowDialog.getLatestDialog();
        // Credit card opens PlansActivity with method "cc" and closes the dialog.
        dialog.findViewById(R.id.card_view_credit_card).performClick();
        dialog.findViewById(R.id.relative_layout_select_method).performClick();
        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlansActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("cc", plans.getStringExtra("method"));
        assertFalse(dialog.isShowing());

        click(activity, R.id.floating_action_button_activity_channel_play);
        dialog = ShadowDialog.getLatestDialog();
        // The back key dismisses the subscribe dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());

        // J13: the plans screen lists the packs
        PlansActivity plansActivity = Robolectric.buildActivity(PlansActivity.class, plans).setup().get();
        // The intent captured above is reused to build the plans screen; its pack list fills in
        // after a request, hence the wait before counting three packs.
        ListView packs = plansActivity.findViewById(R.id.list_view_plans_packs);
        waitFor(() -> packs.getAdapter() != null);
        assertEquals(3, packs.getAdapter().getCount());
        assertEquals("Yearly - 44.99", packs.getAdapter().getItem(2));
    }

    @Test
    public void castSessionLoadsTheChannelIntoTheRemotePlayer() throws IOException {
        ChannelActivity activity = open(channel(1));
        // Sessions come from the shared CastContext, so the one started here must be ended before
        // later tests run.
        SessionManager sessions = CastContext.getSharedInstance(context).getSessionManager();
        sessions.startSession(new Intent());
        try {
            // With a connected session, play loads the channel's first source on the remote client
            // and starts no local screen.
            click(activity, R.id.floating_action_button_activity_channel_play);
            assertNull(started(activity));
            MediaInfo media = sessions.getCurrentCastSession().getRemoteMediaClient().getLoadedRequest().getMediaInfo();
            assertEquals("City News 24", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
            assertEquals(HOST + "/media/video.m3u8", media.getContentId());

            connecting(sessions.getCurrentCastSession()); // no media client yet: play goes local
            click(activity, R.id.floating_action_button_activity_channel_play);
            assertEquals(PlayerActivity.class.getName(), started(activity));
        } finally {
            // Ends the session even when an assertion above fails, so no later test finds it still
            // open.
            sessions.endCurrentSession(true);
        }
        // the screen still holds the ended session: it has no media client, so play goes local
        click(activity, R.id.floating_action_button_activity_channel_play);
        assertEquals(PlayerActivity.class.getName(), started(activity));
    }
}
