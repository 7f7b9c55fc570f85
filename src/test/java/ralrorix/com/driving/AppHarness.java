package ralrorix.com.driving;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import ralrorix.com.driving.activity.SplashActivity;

/**
 * Runs a test's app in Robolectric with a MockWebServer as the JVM's HTTP proxy, so the app's
 * requests reach it with host and path unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // APK_SAVE_PATH is fixed when its class loads, as on a device; Robolectric gives each test
        // a new storage directory, so it is pointed back at the one the path was made from.
        ShadowEnvironment.setExternalStorageDirectory(new File(SplashActivity.APK_SAVE_PATH).getParentFile().getParentFile().toPath());
    }

    /**
     * Idles the main looper first: ButterKnife's click debouncing re-enables clicks from it, for
     * every later test in this JVM too.
     */
    @After
    public void stopServer() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    protected static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Runs the main looper until the condition holds, giving background requests time to finish.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }
}
