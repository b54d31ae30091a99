/*
 * Drives the whole launch flow in Robolectric against the BackendServer from AppTest. Each
 * activity is started from the intent the previous one fired; the test enters the validation code,
 * waits for the version check to store its settings, steps through the intro and checks the home
 * lists. next is the glue that turns the last started intent into a created, started and resumed
 * activity. Asynchronous steps are awaited with waitFor, so backend callbacks have run on the main
 * looper before any assertion.
 */
package com.qualenex.zvdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qualenex.zvdo.prefs.PreferenceHelper;
import com.qualenex.zvdo.ui.activities.HomeActivity;
import com.qualenex.zvdo.ui.activities.IntroActivity;
import com.qualenex.zvdo.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1-J4: from the launcher through the validation screen and the intro to the home screen. */
public class AppStartTest extends AppTest {

    /**
     * getNextStartedActivity consumes the intent, so each call moves exactly one step along the
     * flow; the intent is passed on so its extras reach the new activity.
     */
    private Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void launcherGoesThroughValidationAndIntroToHome() {
        // setup runs create, start and resume, so onCreate has already fired the intent to the
        // validation screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity validation = next(splash);
        assertTrue(validation instanceof ValidationActivity);
        ((EditText) validation.findViewById(R.id.edit_text_validation)).setText(ValidationActivity.VALIDATION_CODE);
        validation.findViewById(R.id.button_enter).performClick();
        // The application-wide validated flag must be set before the splash runs again; otherwise
        // it would send the flow back to validation.
        assertTrue(MyApplication.isValidated());

        Activity splashAgain = next(validation);
        // peek, not get, leaves the intent for next(); its appearance means the version callback
        // has run and goOn fired.
        waitFor(() -> shadowOf(splashAgain).peekNextStartedActivity() != null);
        // The clicks setting must come back through getInt, because SplashActivity stores it as an
        // int; the type setting comes back as a string.
        assertEquals(3, new PreferenceHelper(context).getInt("ADMIN_INTERSTITIAL_CLICKS"));
        assertEquals("ADMOB", new PreferenceHelper(context).getString("ADMIN_INTERSTITIAL_TYPE"));

        Activity intro = next(splashAgain);
        assertTrue(intro instanceof IntroActivity);
        // Five pages, one per entry of the list IntroActivity gives its adapter.
        assertEquals(5, ((ViewPager) intro.findViewById(R.id.view_pager_intro)).getAdapter().getCount());
        ((Button) intro.findViewById(R.id.button_intro_start)).performClick();

        HomeActivity home = (HomeActivity) next(intro);
        RecyclerView channels = home.findViewById(R.id.recycler_view_home_channels);
        ListView series = home.findViewById(R.id.list_view_home_series);
        // Both adapters are set in the same callback, but waiting on both keeps the test
        // independent of that.
        waitFor(() -> channels.getAdapter() != null && series.getAdapter() != null);
        RecyclerView.Adapter adapter = channels.getAdapter();
        assertEquals(4, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding each row by hand runs the adapter's binding code for every
            // position, whatever is on screen.
            RecyclerView.ViewHolder row = adapter.createViewHolder(channels, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            System.out.println("Home screen, channel " + (i + 1) + ": "
                    + ((TextView) row.itemView.findViewById(R.id.text_view_item_channel_label)).getText() + " "
                    + ((TextView) row.itemView.findViewById(R.id.text_view_item_channel_sub_label)).getText());
        }
        // Two series titles are expected from the initial data.
        assertEquals(2, series.getAdapter().getCount());
        for (int i = 0; i < series.getAdapter().getCount(); i++) {
            System.out.println("Home screen, series: " + series.getAdapter().getItem(i));
        }
    }
}
