/*
 * Tests the launch screen's ad flow against a dispatcher that answers the ad settings request with
 * a chosen type and serves the ad image and the APK from files under stubs/server/data. start
 * grants the three runtime permissions, installs that dispatcher, builds the activity, and only
 * then releases the latch, so the settings reply arrives after setup. Type 2 shows the image with
 * a skip countdown, while type 0 goes straight to MainActivity. Glide is torn down after each
 * test, so every test starts with a fresh Glide.
 */
package ralrorix.com.driving.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralrorix.com.driving.AppHarness;
import ralrorix.com.driving.R;
import ralrorix.com.driving.utils.dialog.ExitEditorDialog;

public class SplashActivityTest extends AppHarness {

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /**
     * Starts the screen with the given ad type served. The ad settings are answered only once the
     * screen is set up, so that the ad meets a laid-out screen, as on a device.
     */
    private SplashActivity start(final int type) {
        grant(PERMISSIONS);
        final CountDownLatch setUp = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    String path = request.getRequestLine();
                    if (path.contains("index.php")) {
                        // Blocks the server thread for up to five seconds until start counts down;
                        // if the timeout passes, it answers anyway.
                        setUp.await(5, TimeUnit.SECONDS);
                        return json("{\"data\":{\"type\":" + type + ",\"litpic\":\"http://api.service.example/ad.png\","
                                + "\"linkurl\":\"http://api.service.example/app.apk\"}}");
                    }
                    // Every other request gets either the image or the APK file, chosen by whether
                    // the path names ad.png.
                    String file = path.contains("ad.png") ? "ad.png" : "app.apk";
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/server/data", file))));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        setUp.countDown();
        return activity;
    }

    @Test
    public void adImageShowsAndCountdownOpensMain() throws Exception {
        final SplashActivity activity = start(2);
        waitFor(() -> activity.ivSplashHolder.getDrawable() != null);
        // Requests are taken in arrival order: first the settings query, then the image download.
        assertTrue(server.takeRequest().getRequestLine().contains("index.php?type=1"));
        assertTrue(server.takeRequest().getRequestLine().contains("/ad.png "));
        assertTrue(activity.ivSkipView.getText().toString().startsWith("点击跳过"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advancing the clock three seconds lets the countdown run out and start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipOpensMainOnceAndStopsTheCountdown() throws Exception {
        final SplashActivity activity = start(2);
        // Skip is tapped once the ad has set the image view's tag. The three seconds that follow
        // check that the countdown starts no second MainActivity.
        waitFor(() -> activity.ivSplashHolder.getTag() != null);
        activity.ivSkipView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherAdTypeOpensMainAtOnce() throws Exception {
        final SplashActivity activity = start(0);
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With type 0 no ad was shown, so tapping the image raises no download toast.
        activity.ivSplashHolder.performClick();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void permissionsRefusedForGoodShowSettingsDialog() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Request code 3 with all three permissions denied opens the settings dialog, whose right
        // button starts the app details settings screen.
        activity.onRequestPermissionsResult(3, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ExitEditorDialog dialog = (ExitEditorDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void tappingAdDownloadsApkAndInstallsIt() throws Exception {
        final SplashActivity activity = start(2);
        // Allowing installs up front makes the finished download go straight to the install
        // intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        waitFor(() -> activity.ivSplashHolder.getTag() != null);
        activity.ivSplashHolder.performClick();
        assertEquals("后台下载中...", ShadowToast.getTextOfLatestToast());
        final File apk = new File(SplashActivity.APK_SAVE_PATH);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The download is written to APK_SAVE_PATH, which the harness keeps inside the current
        // storage directory, before the install starts.
        assertTrue(Files.readAllBytes(apk.toPath()).length > 0);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/AlmightyFlight/update.apk"));
    }
}
