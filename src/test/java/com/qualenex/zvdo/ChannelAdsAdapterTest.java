/*
 * Tests ChannelAdsAdapter in a bare Activity on five channels parsed from JSON: two of the default
 * type, then one row each of view types 2, 3 and 4. The list is measured and laid out so that real
 * holders exist at every position, and click() presses the second channel's image. Preferences
 * decide whether a click shows an interstitial first: ADMIN_INTERSTITIAL_TYPE picks the network or
 * disables ads, SUBSCRIBED and NEW_SUBSCRIBE_ENABLED skip ads, and ADMIN_INTERSTITIAL_CLICKS sets
 * the spacing. ADMOB_INTERSTITIAL_COUNT_CLICKS counts the clicks since the last ad and goes back
 * to 0 when one is shown.
 */
package com.qualenex.zvdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualenex.zvdo.intro.ChannelAdsAdapter;
import com.qualenex.zvdo.model.ChannelItem;
import com.qualenex.zvdo.prefs.PreferenceHelper;
import com.qualenex.zvdo.ui.activities.ChannelActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** ChannelAdsAdapter's rules: interstitial spacing by click count, ad networks, subscribers, view types. */
public class ChannelAdsAdapterTest extends AppTest {

    private Activity activity;
    private RecyclerView list;
    private PreferenceHelper prefs;

    @Before
    public void setUpList() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = new PreferenceHelper(context);
        // Gson's lenient parsing accepts the unquoted keys; channels without a viewType report
        // type 1, as eachViewTypeGetsItsRow asserts.
        List<ChannelItem> channels = new Gson().fromJson("[{id:1,title:'One'},{id:2,title:'Two'},{id:3,title:'Three',viewType:2},"
                + "{id:4,title:'Four',viewType:3},{id:5,title:'Five',viewType:4}]", new TypeToken<List<ChannelItem>>() { }.getType());
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ChannelAdsAdapter(channels, activity));
        activity.setContentView(list);
        // The list is measured and laid out by hand at 1080x1920 so that all five rows get bound
        // holders; without it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private RecyclerView.ViewHolder row(int position) {
        // Reads the laid-out holder, so clicks reach the listener the adapter bound at that
        // position.
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Clicks the second channel's image; returns the title of the channel opened, null when none was. */
    private String click() {
        row(1).itemView.findViewById(R.id.image_view_item_channel).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Any started screen must be ChannelActivity carrying the clicked channel, here "Two", in
        // the "qualenex" extra.
        assertEquals(ChannelActivity.class.getName(), intent.getComponent().getClassName());
        return ((ChannelItem) intent.getParcelableExtra("qualenex")).getTitle();
    }

    /** The click showed "Loading Ad..", opened nothing yet; the no-fill answer closes it and opens the channel. */
    private void assertAdThenChannel() {
        // The ad path starts no screen on the click itself; it shows the loading dialog first.
        assertNull(click());
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        ArrayList<View> labels = new ArrayList<>();
        hud.getWindow().getDecorView().findViewsWithText(labels, "Loading Ad..", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, labels.size());
        // Idling delivers the no-fill answer, which closes the dialog, opens channel "Two" and
        // resets the counter to 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hud.isShowing());
        assertEquals("Two", ((ChannelItem) shadowOf(activity).getNextStartedActivity().getParcelableExtra("qualenex")).getTitle());
        assertEquals(0, prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS"));
    }

    @Test
    public void adMobInterstitialComesOnEveryFourthClickWhenSpacingIsThree() {
        prefs.putString("SUBSCRIBED", "FALSE");
        prefs.putString("ADMIN_INTERSTITIAL_TYPE", "ADMOB");
        prefs.putInt("ADMIN_INTERSTITIAL_CLICKS", 3);
        for (int i = 1; i <= 3; i++) {
            assertEquals("Two", click());
            assertEquals(i, prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS"));
        }
        assertAdThenChannel();
        assertEquals("Two", click());
        assertEquals(1, prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS"));
    }

    @Test
    public void facebookAndAlternatingAdsComeOnEveryClickWhenSpacingIsZero() {
        // No spacing is stored here, so every click tries an interstitial.
        prefs.putString("ADMIN_INTERSTITIAL_TYPE", "FACEBOOK");
        assertAdThenChannel();
        assertAdThenChannel();

        // "BOTH" alternates networks; AD_INTERSTITIAL_SHOW_TYPE holds the network last used,
        // "ADMOB" after the first ad and "FACEBOOK" after the second.
        prefs.putString("ADMIN_INTERSTITIAL_TYPE", "BOTH");
        assertAdThenChannel();
        assertEquals("ADMOB", prefs.getString("AD_INTERSTITIAL_SHOW_TYPE"));
        assertAdThenChannel();
        assertEquals("FACEBOOK", prefs.getString("AD_INTERSTITIAL_SHOW_TYPE"));
    }

    @Test
    public void subscribersAndTheFalseTypeOpenTheChannelWithoutAds() {
        prefs.putString("ADMIN_INTERSTITIAL_TYPE", "ADMOB");
        // Subscribers, and non-subscribers while NEW_SUBSCRIBE_ENABLED is "TRUE", open the channel
        // directly without touching the counter.
        prefs.putString("SUBSCRIBED", "TRUE");
        assertEquals("Two", click());
        prefs.putString("SUBSCRIBED", "FALSE");
        prefs.putString("NEW_SUBSCRIBE_ENABLED", "TRUE");
        assertEquals("Two", click());
        assertEquals(0, prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS"));

        prefs.putString("NEW_SUBSCRIBE_ENABLED", "FALSE");
        // The "FALSE" type also opens directly; no dialog is ever shown in this test, so the
        // latest dialog stays null.
        prefs.putString("ADMIN_INTERSTITIAL_TYPE", "FALSE");
        assertEquals("Two", click());
        assertEquals(0, prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachViewTypeGetsItsRow() {
        // Row 0 has no viewType in its JSON and reports the default type 1.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertTrue(row(0) instanceof ChannelAdsAdapter.ChannelViewHolder);
        assertEquals(View.GONE, row(0).itemView.findViewById(R.id.relative_layout_item_channel_delete).getVisibility());
        assertTrue(row(2) instanceof ChannelAdsAdapter.EmptyViewHolder);
        // The empty row's view is a single plain view, not a layout.
        assertFalse(row(2).itemView instanceof ViewGroup);
        assertTrue(row(3) instanceof ChannelAdsAdapter.FacebookViewHolder);
        assertNotNull(row(3).itemView.findViewById(R.id.native_ad_container));
        assertTrue(row(4) instanceof ChannelAdsAdapter.AdMobViewHolder);
        assertNotNull(row(4).itemView.findViewById(R.id.fl_adplaceholder));
        // Runs the work the ad rows posted to the main looper while binding before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
