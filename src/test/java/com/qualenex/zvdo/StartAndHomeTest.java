/*
 * Robolectric tests of the start-up flow and the home screen: the validation screen the splash
 * opens, a splash with validation and intro already done, the intro pages, the home lists and
 * their clicks, the user's list, and the login form. Each builds its activity with setup() and
 * takes what it started from the shadow's queue; results that depend on the server are waited for
 * with waitFor before they are checked.
 */
package com.qualenex.zvdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualenex.zvdo.api.ApiClient;
import com.qualenex.zvdo.api.ApiService;
import com.qualenex.zvdo.config.Global;
import com.qualenex.zvdo.model.ChannelItem;
import com.qualenex.zvdo.model.Movie;
import com.qualenex.zvdo.prefs.PreferenceHelper;
import com.qualenex.zvdo.ui.activities.ChannelActivity;
import com.qualenex.zvdo.ui.activities.HomeActivity;
import com.qualenex.zvdo.ui.activities.IntroActivity;
import com.qualenex.zvdo.ui.activities.LoginActivity;
import com.qualenex.zvdo.ui.activities.SerieActivity;
import com.qualenex.zvdo.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J1-J5 beyond the first start: validation rules, a second start, the home screen's rows and my list, login. */
public class StartAndHomeTest extends AppTest {

    /**
     * Measures and lays the list out at 1080 by 400 so its holders exist and
     * findViewHolderForAdapterPosition returns the bound row with the adapter's own listeners; a
     * position that does not fit in those 400 pixels has no holder and gives null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView series = home.findViewById(R.id.list_view_home_series);
        // Returns only after the series list has an adapter, so tests can click its items at once.
        waitFor(() -> series.getAdapter() != null);
        return home;
    }

    @Test
    public void validationRejectsEmptyAndWrongCodesAndBackClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's started intent is used to build ValidationActivity, mirroring the launch;
        // its target class is not checked here.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        ValidationActivity validation = Robolectric.buildActivity(ValidationActivity.class, intent).setup().get();
        EditText code = validation.findViewById(R.id.edit_text_validation);

        validation.findViewById(R.id.button_enter).performClick();
        assertEquals("Code Required", code.getError().toString());
        code.setText("1234");
        validation.findViewById(R.id.button_enter).performClick();
        assertEquals("Wrong Code", code.getError().toString());
        assertFalse(MyApplication.isValidated());
        assertNull(shadowOf(validation).getNextStartedActivity());

        // Back on the validation screen ends both screens, so the app does not fall back to the
        // splash.
        validation.onBackPressed();
        assertTrue(validation.isFinishing());
        assertTrue(splash.isFinishing());
    }

    /**
     * With validation and INTRO_SHOWN already set, the splash goes to HomeActivity and stores
     * SUBSCRIBED as "FALSE"; after server.stop a second splash still finishes and starts
     * HomeActivity with no server to answer.
     */
    @Test
    public void secondStartGoesStraightHomeEvenWhenTheBackendFails() {
        MyApplication.setValidated(true);
        new PreferenceHelper(context).putString("INTRO_SHOWN", "TRUE");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("FALSE", new PreferenceHelper(context).getString("SUBSCRIBED"));

        server.stop();
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(offline::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introSlidesEachShowTheirDescriptionInMyFont() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        PagerAdapter adapter = ((ViewPager) intro.findViewById(R.id.view_pager_intro)).getAdapter();
        // A detached FrameLayout takes the pages, so each instantiateItem adds one child: 5 pages
        // give 5 children, and 5 distinct descriptions show that no two pages share text.
        FrameLayout container = new FrameLayout(intro);
        Set<String> descriptions = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView description = ((View) adapter.instantiateItem(container, i)).findViewById(R.id.introDescription);
            descriptions.add(description.getText().toString());
            assertEquals("myfont.ttf", shadowOf(description.getTypeface()).getFontDescription().getFamilyName());
        }
        assertEquals(5, descriptions.size());
        assertEquals(5, container.getChildCount());
    }

    /**
     * SUBSCRIBED is set first, then item position 1 of the series list opens SerieActivity with
     * the Movie of id 102 as "poster", and the second channel's image opens ChannelActivity with
     * its ChannelItem under "qualenex".
     */
    @Test
    public void homeOpensASeriesAndAChannel() {
        new PreferenceHelper(context).putString("SUBSCRIBED", "TRUE");
        HomeActivity home = home();
        ListView series = home.findViewById(R.id.list_view_home_series);
        series.performItemClick(null, 1, 1);
        Intent serie = shadowOf(home).getNextStartedActivity();
        assertEquals(SerieActivity.class.getName(), serie.getComponent().getClassName());
        Movie poster = serie.getParcelableExtra("poster");
        assertEquals(102, (int) poster.getId());
        assertEquals("Star Garden", poster.getTitle());

        RecyclerView channels = home.findViewById(R.id.recycler_view_home_channels);
        row(channels, 1).findViewById(R.id.image_view_item_channel).performClick();
        Intent channel = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        ChannelItem item = channel.getParcelableExtra("qualenex");
        assertEquals("Sport Arena", item.getTitle());
    }

    /**
     * Adds channels 2 and 4 through the API as user 1 before the home screen opens, so the home
     * list must show exactly those two.
     */
    @Test
    public void myListShowsTheUsersChannelsAndDeleteRemovesOne() throws IOException {
        logIn();
        ApiService api = ApiClient.getClient().create(ApiService.class);
        for (int id : new int[]{2, 4}) {
            assertEquals(200, (int) api.addToMylist(id, 1, "demo-token", "qualenex", Global.getSecureKey(), Global.getPurchaseKey()).execute().body());
        }
        HomeActivity home = home();
        RecyclerView myList = home.findViewById(R.id.recycler_view_home_mylist);
        waitFor(() -> myList.getAdapter() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_layout_home_mylist).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.button_home_login).getVisibility());
        assertEquals(2, myList.getAdapter().getItemCount());
        View first = row(myList, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.relative_layout_item_channel_delete).getVisibility());

        // The adapter drops the row during the click itself, so the count is checked at once; the
        // toast and the server list follow, and only id 4 being left shows that row 0 was channel
        // 2.
        first.findViewById(R.id.image_view_item_channel_delete).performClick();
        assertEquals(1, myList.getAdapter().getItemCount());
        waitFor(() -> "This movie has been removed from your list".equals(ShadowToast.getTextOfLatestToast()));
        List<ChannelItem> left = api.getMylist(1, "demo-token", Global.getSecureKey(), Global.getPurchaseKey()).execute().body().getChannels();
        assertEquals(1, left.size());
        assertEquals(4, (int) left.get(0).getId());
    }

    /**
     * Each empty field fails on its own, username first, then password; a wrong password only
     * toasts, leaves LOGGED empty and keeps the screen open, while demo123 finishes it and stores
     * LOGGED, ID_USER and TOKEN_USER.
     */
    @Test
    public void loginNeedsBothFieldsAndTheRightPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = login.findViewById(R.id.edit_text_login_username);
        EditText password = login.findViewById(R.id.edit_text_login_password);
        View button = login.findViewById(R.id.button_login);
        PreferenceHelper prefs = new PreferenceHelper(context);

        button.performClick();
        assertEquals("Username Required", username.getError().toString());
        username.setText("demo");
        button.performClick();
        assertEquals("Password Required", password.getError().toString());

        password.setText("wrong");
        button.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("LOGGED"));
        assertFalse(login.isFinishing());

        password.setText("demo123");
        button.performClick();
        waitFor(login::isFinishing);
        assertEquals("TRUE", prefs.getString("LOGGED"));
        assertEquals("1", prefs.getString("ID_USER"));
        assertEquals("demo-token", prefs.getString("TOKEN_USER"));
    }
}
