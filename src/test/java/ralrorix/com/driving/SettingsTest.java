/*
 * Tests the menu entries of the main and settings screens, and how SubscriberCallBack turns errors
 * into ApiCallback calls. Both activities are built as fields, so each test gets fresh ones. click
 * taps a view, runs the main looper so that posted work finishes, and returns the next activity
 * intent the tap started, or null. The test class is itself the callback: each call is written
 * into seen, so one string comparison checks the order and content of all calls.
 */
package ralrorix.com.driving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import ralrorix.com.driving.activity.AboutActivity;
import ralrorix.com.driving.activity.MainActivity;
import ralrorix.com.driving.activity.SettingActivity;
import ralrorix.com.driving.utils.rxjava.ApiCallback;
import ralrorix.com.driving.utils.rxjava.SubscriberCallBack;

public class SettingsTest extends AppHarness implements ApiCallback<Object> {

    /**
     * Trace of callback calls in arrival order, each entry ended by a semicolon.
     */
    private String seen = "";
    private final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowsVersionAboutAndBack() {
        assertEquals(AboutActivity.class.getName(), click(main, R.id.ll_guanyu).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(main, R.id.tv_setting).getComponent().getClassName());
        assertEquals("设置", text(settings, R.id.tv_title));
        assertEquals("当前版本：1.0.3", text(settings, R.id.tv_versions_code));
        Activity about = Robolectric.buildActivity(AboutActivity.class, click(settings, R.id.tv_about)).setup().get();
        assertEquals("当前版本v1.0.3", text(about, R.id.tv_version));
        click(settings, R.id.ll_back);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateOpensMarketOrToastsWithoutOne() {
        // With activity checking on, starting an intent that no activity resolves throws. Both
        // rate taps then fall back to a toast, which gives two toasts, the latest being the
        // missing-store message.
        shadowOf(main.getApplication()).checkActivities(true);
        click(main, R.id.ll_ruanjianpingjia);
        click(settings, R.id.tv_evaluate);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.error_open_soft_shop), ShadowToast.getTextOfLatestToast());
        // Registers an activity that handles VIEW intents with the market scheme, so the same two
        // taps now resolve and start it.
        ComponentName market = new ComponentName("com.market", "com.market.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(market);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(market, filter);
        assertEquals("market", click(main, R.id.ll_ruanjianpingjia).getScheme());
        assertEquals("market", click(settings, R.id.tv_evaluate).getScheme());
    }

    @Test
    public void recommendSharesAppNameThroughChooser() {
        // Both entries, one on each screen, must wrap a SEND intent that carries the app-name text
        // inside a chooser.
        for (Intent chooser : new Intent[] {click(main, R.id.ll_tuijian), click(settings, R.id.ll_recommend_friend)}) {
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("【违章查询】"));
        }
    }

    @Test
    public void failuresBecomeCodeAndMessageThenComplete() {
        SubscriberCallBack<Object> callBack = new SubscriberCallBack<>(this);
        // Expected trace: an HTTP error passes its status and message as code and msg, while a
        // timeout and a plain IOException each give code 0 with their own message. onCompleted
        // follows every error.
        callBack.onError(new HttpException(Response.error(500, ResponseBody.create(null, "boom"))));
        callBack.onError(new SocketTimeoutException());
        callBack.onError(new IOException());
        assertEquals("500 HTTP 500 Response.error();done;0 网络连接超时！;done;0 网络不给力哦！;done;", seen);
    }

    @Override
    public void onSuccess(Object model) {
        seen += "success;";
    }

    @Override
    public void onFailure(int code, String msg) {
        seen += code + " " + msg + ";";
    }

    @Override
    public void onCompleted() {
        seen += "done;";
    }
}
