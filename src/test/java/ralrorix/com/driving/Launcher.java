package ralrorix.com.driving;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ralrorix.com.driving.activity.MainActivity;
import ralrorix.com.driving.activity.SplashActivity;

/**
 * Runs the app in Robolectric from its launcher screen, doing only the host's part: it allows the
 * permissions that the app asks for, runs the main looper and the clock, builds each activity that
 * is started and prints the screen that shows, until MainActivity is up. The app's HTTP goes
 * through the proxy on 127.0.0.1 at the port given as -Dstub.port (the stand-in server), and its
 * HTTPS through the stand-in's tunnel on the next port, trusting the build's stand-in certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        // Defaults to 8089, with the HTTPS tunnel expected on the next port, 8090.
        int port = Integer.parseInt(System.getProperty("stub.port", "8089"));
        AppHarness.proxyTo(port, port + 1);
        // Remembers the request already answered, because getLastRequestedPermission keeps
        // returning it on later steps.
        ShadowActivity.PermissionsRequest allowed = null;
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(activity);
        // Capped at 100 steps, which is 10 s of real sleep and 50 s of looper time, so a screen
        // that never leads to MainActivity still ends the run.
        for (int step = 0; step < 100 && !(activity instanceof MainActivity); step++) {
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != allowed) {
                allowed = request;
                System.out.println("(allowing " + Arrays.toString(request.requestedPermissions) + ")");
                // Granted in the application first, so permission checks made from the callback
                // already see them as held.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // The real sleep lets network threads progress. idleFor then advances the clock so
            // that posted timers fire.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Built with the started intent, so its extras reach the new activity.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            print(activity);
        }
    }

    /**
     * The last screen printed. Identical screens are not printed again.
     */
    private String last = "";

    private void print(Activity activity) {
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
        texts(activity.getWindow().getDecorView(), screen);
        if (!screen.toString().equals(last)) {
            System.out.print(screen);
            last = screen.toString();
        }
    }

    private static void texts(View view, StringBuilder out) {
        // Hidden views and everything under them are left out.
        if (!view.isShown()) return;
        // Empty TextViews and ImageViews without a drawable print nothing and are not descended
        // into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.append("  [image]\n");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
