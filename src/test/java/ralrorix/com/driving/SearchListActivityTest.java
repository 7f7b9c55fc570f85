/*
 * Tests the violation search screen against queued server responses. One vehicle is saved and
 * passed in the intent, and each pull-to-refresh uses up the next queued reply, so the order of
 * the enqueue calls decides which outcome each refresh shows. The screen's visible text is
 * flattened into a pipe-joined string and compared whole. A second test starts the screen with no
 * vehicle.
 */
package ralrorix.com.driving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.URLDecoder;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ralrorix.com.driving.activity.SearchListActivity;
import ralrorix.com.driving.db.CarDataSQL;

public class SearchListActivityTest extends AppHarness {

    /**
     * Joins the text of every shown TextView under the view in layout order, each followed by a
     * pipe. Hidden subtrees add nothing, but a shown label with empty text still leaves a lone
     * pipe, as in the expected "返回||".
     */
    private static String texts(View view) {
        if (!view.isShown()) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        String s = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s += texts(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }

    @Test
    public void queryShowsRecordsAndEachOutcome() throws Exception {
        CarDataSQL car = new CarDataSQL("京", "A12345", "V1", "E1", "北京", 1);
        car.save();
        String r = "{\"occur_date\":\"2024-03-12\",\"city_name\":\"北京\",\"occur_area\":\"%s\",\"info\":\"闯红灯\",\"fen\":%d,"
                + "\"money\":200,\"status\":\"%s\"}";
        // MockWebServer replies in enqueue order. The first load gets status 2000 with an empty
        // history, and the three refreshes in the loop get HTTP 500, status 5008 and then the
        // two-record result.
        server.enqueue(json("{\"status\":2000,\"historys\":[]}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(json("{\"status\":5008}"));
        server.enqueue(json("{\"status\":2001,\"count\":2,\"total_score\":9,\"total_money\":400,\"historys\":["
                + String.format(r, "西单", 6, "N") + "," + String.format(r, "东单", 3, "Y") + "]}"));
        Activity a = Robolectric.buildActivity(SearchListActivity.class,
                new Intent().putExtra(SearchListActivity.DATA, car)).setup().get();
        View screen = a.findViewById(android.R.id.content);
        for (String text : new String[]{"无违章记录，发现一枚遵纪守法小公民哟~", "服务器数据异常~", "车辆信息有误~"}) {
            waitFor(() -> texts(screen).contains(text));
            assertEquals("返回||京A12345|北京|" + text + "|", texts(screen));
            ((SmartRefreshLayout) a.findViewById(R.id.smartLayout)).autoRefresh();
        }
        waitFor(() -> texts(screen).contains("东单"));
        assertEquals("返回||京A12345|北京|共违章2次，记9分，罚款400元|2024-03-12|待处理|闯红灯|[北京]西单|计6分，罚200元|"
                + "2024-03-12|已处理|闯红灯|[北京]东单|计3分，罚200元|", texts(screen));
        // takeRequest returns the first recorded request, which is the initial query; it is
        // URL-decoded so that the plate's non-ASCII characters compare as written.
        String sent = URLDecoder.decode(server.takeRequest().getRequestLine(), "UTF-8");
        assertTrue(sent, sent.contains("www.cheshouye.com/api/weizhang/query_task?")
                && sent.contains("hphm=京A12345") && sent.contains("classno=V1") && sent.contains("engineno=E1"));
    }

    @Test
    public void missingVehicleClosesTheScreen() {
        assertTrue(Robolectric.buildActivity(SearchListActivity.class).setup().get().isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }
}
