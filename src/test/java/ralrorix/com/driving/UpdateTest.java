/*
 * Tests the update check from the settings and main screens. One dispatcher answers the version
 * query with versionCode set to code and versionName "1.0." plus code, and answers any other
 * request, such as the APK download, with the body "APK". The helpers tap a screen's update entry,
 * accept the confirm dialog after checking its message, and check that the install intent opens a
 * file holding the downloaded body.
 */
package ralrorix.com.driving;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralrorix.com.driving.activity.MainActivity;
import ralrorix.com.driving.activity.SettingActivity;

public class UpdateTest extends AppHarness {

    /**
     * Volatile because the dispatcher reads it on the server's thread while the test changes it.
     * The tests show that with 3 the app reports it is current, and with 4 it offers v1.0.4.
     */
    private volatile int code = 4;

    @Before
    public void serve() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The trailing space matches the end of the path in the request line, so only that
                // exact path gets the version JSON.
                return request.getRequestLine().contains("/tianqi-getNewVersion.html ") ? json("{\"versionCode\":" + code
                        + ",\"versionName\":\"1.0." + code + "\",\"url\":\"http://api.service.example/app.apk\"}") : new MockResponse().setBody("APK");
            }
        });
    }

    private static Activity update(Class<? extends Activity> screen, int id, boolean canInstall) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Set before the tap, this decides whether the app installs at once or first asks for the
        // unknown-sources setting.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(canInstall);
        activity.findViewById(id).performClick();
        return activity;
    }

    private static void confirm(String message) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.tv_right).performClick();
    }

    private static void assertInstalls(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("APK", new Scanner(activity.getContentResolver().openInputStream(install.getData())).next());
    }

    @Test
    public void onlyNewerVersionIsOfferedThenInstalled() throws Exception {
        grant(WRITE_EXTERNAL_STORAGE);
        code = 3;
        Activity settings = update(SettingActivity.class, R.id.ll_update, true);
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The check went over HTTPS, so the tunnel saw a CONNECT for the API host on port 443.
        assertEquals("CONNECT api.service.example:443 HTTP/1.1", String.valueOf(tunnel.takeRequest(1, TimeUnit.SECONDS)));
        code = 4;
        settings.findViewById(R.id.ll_update).performClick();
        confirm("新版本v1.0.4，是否更新？");
        assertInstalls(settings);
    }

    @Test
    public void withoutInstallPermissionAsks123AndInstallsOnReturn() throws Exception {
        grant(WRITE_EXTERNAL_STORAGE);
        Activity main = update(MainActivity.class, R.id.ll_banbengengxin, false);
        confirm("新版本v1.0.4，是否更新？");
        // Without install permission the app starts the unknown-sources settings screen for a
        // result with code 123. Returning RESULT_OK after installs are allowed lets it go on to
        // install.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(123, ask.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertInstalls(main);
    }

    @Test
    public void storageDeniedOffersSettings() throws Exception {
        Activity main = update(MainActivity.class, R.id.ll_banbengengxin, true);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED, so refusing storage leads to the dialog that offers the app's
        // settings page.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1});
        confirm("升级APP需要打开手机读写权限，是否打开？");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
