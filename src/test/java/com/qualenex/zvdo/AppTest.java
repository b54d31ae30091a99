/*
 * Shared harness for the Robolectric tests. Each test gets a fresh BackendServer on port 8181 and
 * the application context. The helpers wait on the main looper, seed a logged-in user, send
 * intents through a Parcel, read the server's counters by reflection, and put a cast session into
 * its connecting state. Tests call waitFor after any step that contacts the server, because its
 * answers arrive as main-looper callbacks.
 */
package com.qualenex.zvdo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.qualenex.zvdo.prefs.PreferenceHelper;
import com.qualenex.zvdo.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the backend stand-in on the port of base_url, and a wait for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;
    protected Context context;

    @Before
    public void startServer() {
        // A server is started before each test and stopped after it.
        server = BackendServer.start(8181);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (callbacks of the backend arrive there). */
    protected void waitFor(BooleanSupplier condition) {
        // The limit is ten seconds; the condition is checked before the first idle, so a condition
        // that already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling runs the queued callbacks, and the short sleep gives the network thread time
            // to post the next one.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Stores the seed user as logged in, as LoginActivity does. */
    protected void logIn() {
        PreferenceHelper prefs = new PreferenceHelper(context);
        prefs.putString("LOGGED", "TRUE");
        // The id must be numeric, because HomeActivity parses ID_USER with Integer.parseInt.
        prefs.putString("ID_USER", "1");
        prefs.putString("TOKEN_USER", "demo-token");
    }

    /** The intent as another activity receives it on a device: its extras went through a Parcel. */
    protected static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reading back from position 0 rebuilds the intent as a receiving process would, so an
        // extra that cannot be parceled fails here rather than on a device.
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Lets the custom Parcelable extras be unmarshalled with the test's class loader when they
        // are first read.
        received.setExtrasClassLoader(AppTest.class.getClassLoader());
        return received;
    }

    /** What the backend counted, e.g. "qualenex/view/1" or "poster/share/101". */
    @SuppressWarnings("unchecked")
    protected int counted(String key) {
        try {
            // counters is a private field of BackendServer, so it is read by reflection; if the
            // field is renamed, this fails as a RuntimeException.
            Field counters = BackendServer.class.getDeclaredField("counters");
            counters.setAccessible(true);
            Integer count = ((Map<String, Integer>) counters.get(server)).get(key);
            // A key that was never counted reads as 0.
            return count == null ? 0 : count;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The session stays current but has no media client, as while it is still connecting to the device. */
    protected static void connecting(CastSession session) {
        try {
            // connected is declared on the Session superclass, so it is looked up there rather
            // than on CastSession.
            Field connected = Session.class.getDeclaredField("connected");
            connected.setAccessible(true);
            connected.set(session, false);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
