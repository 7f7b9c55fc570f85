package ralrorix.com.driving;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.concurrent.Callable;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import ralrorix.com.driving.activity.SplashActivity;

/**
 * Runs a test's app in Robolectric with a MockWebServer as the JVM's HTTP proxy, so the app's
 * requests reach it with host and path unchanged. HTTPS requests go to the tunnel, a second
 * MockWebServer as the HTTPS proxy: it ends each CONNECT in TLS with the build's stand-in
 * certificate, which the app trusts, and answers the request inside from server's dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected MockWebServer server;
    protected MockWebServer tunnel;
    /** The stand-in certificate's TLS context, loaded once for the tunnels of all tests. */
    private static SSLContext tls;

    /**
     * Sends the app's HTTP and HTTPS through the proxies on 127.0.0.1 at the given ports, trusting
     * the build's stand-in certificate.
     */
    static void proxyTo(int httpPort, int httpsPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(httpPort));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(httpsPort));
        // The app must trust the certificate that the tunnel presents, which is the same file
        // loaded below, or its HTTPS handshake through the proxy fails.
        System.setProperty("javax.net.ssl.trustStore", "target/stub.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // tls is static, so the keystore is read once per JVM and every test's tunnel reuses it.
        if (tls == null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream("target/stub.p12")) {
                keys.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, "changeit".toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
        }
        tunnel = new MockWebServer();
        // true makes the tunnel first answer a plain CONNECT and then switch that connection to
        // TLS.
        tunnel.useHttps(tls.getSocketFactory(), true);
        tunnel.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // CONNECT only opens the tunnel. The requests inside it go to server's dispatcher,
                // so a test's enqueued responses or dispatcher answer HTTP and HTTPS alike.
                return request.getMethod().equals("CONNECT") ? peek() : server.getDispatcher().dispatch(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        tunnel.start();
        // Ports are known only after start(), so the proxy properties are set last.
        proxyTo(server.getPort(), tunnel.getPort());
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
        tunnel.shutdown();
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
        // 200 rounds with 25 ms sleeps give background work at least 5 s before the test fails.
        for (int i = 0; i < 200; i++) {
            // Idling before each check runs the callbacks that background threads posted to the
            // main thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }
}
