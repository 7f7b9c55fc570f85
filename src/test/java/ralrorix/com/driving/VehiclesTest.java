/*
 * Tests adding, listing, editing and deleting vehicles. add opens the main screen afresh and taps
 * its last row, the add entry. It then builds the form from the intent that tap started, picks a
 * province by grid position, and fills the plate suffix, frame and engine fields in that order
 * before saving; fields left out stay empty. plates reads each row's plate text, so the expected
 * strings give the rows in order.
 */
package ralrorix.com.driving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralrorix.com.driving.activity.AddCarActivity;
import ralrorix.com.driving.activity.MainActivity;
import ralrorix.com.driving.activity.SearchListActivity;
import ralrorix.com.driving.db.CarDataSQL;
import ralrorix.com.driving.db.DBUtils;

public class VehiclesTest extends AppHarness {

    private Activity main;
    private LinearLayout rows;

    /**
     * Rebuilds the main screen so that it lists what is saved now.
     */
    private String openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rows = main.findViewById(R.id.ll_add_layout);
        return plates();
    }

    private String plates() {
        String s = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            s += ((TextView) rows.getChildAt(i).findViewById(R.id.tv_plate)).getText() + ",";
        }
        return s;
    }

    private Activity add(int p, String... fields) {
        openMain();
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Activity form = Robolectric.buildActivity(AddCarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.tv_province).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_list)).performItemClick(null, p, 0);
        int[] ids = {R.id.et_weihao, R.id.et_chejia, R.id.et_fadongji};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(fields[i]);
        }
        form.findViewById(R.id.tv_save).performClick();
        return form;
    }

    @Test
    public void listShowsVehiclesThenTheAddEntry() {
        add(0, "A12345", "V1", "E1");
        // The edit control stays hidden with one vehicle and shows once there are two.
        assertEquals("京A12345,添加车辆,", openMain());
        assertFalse(main.findViewById(R.id.tv_bianji).isShown());
        add(2, "B67890", "V2", "E2");
        assertEquals("京A12345,沪B67890,添加车辆,", openMain());
        assertTrue(main.findViewById(R.id.tv_bianji).isShown());
    }

    @Test
    public void formRefusesEmptyFieldAndSavesFullOne() {
        // A blank frame number is refused with a toast and nothing is saved. Filling it in and
        // saving again stores the car, passes it to the search screen and closes the form.
        Activity form = add(0, "A12345", " ", "E1");
        assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
        assertTrue(DBUtils.getAllForEditing().isEmpty());
        ((EditText) form.findViewById(R.id.et_chejia)).setText("V1");
        form.findViewById(R.id.tv_save).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), next.getComponent().getClassName());
        CarDataSQL car = (CarDataSQL) next.getSerializableExtra(SearchListActivity.DATA);
        // The fields are concatenated so that one assertion checks them all, including the city
        // and its id 1 for province position 0.
        assertEquals("京A12345V1E1北京1", car.getChePaiDiQu() + car.getChePaiWeiHao() + car.getCheJia()
                + car.getFaDongJi() + car.getAddress() + car.getAddressId());
        assertEquals(1, DBUtils.getAllForEditing().size());
        assertTrue(form.isFinishing());
    }

    @Test
    public void editModeSetsDefaultAndDeletes() {
        add(0, "A12345", "V1", "E1");
        add(2, "B67890", "V2", "E2");
        openMain();
        main.findViewById(R.id.tv_bianji).performClick();
        assertEquals("京A12345,沪B67890,", plates());
        // Making the second row the default moves it to the top, and getAllDefault returns it
        // first.
        rows.getChildAt(1).findViewById(R.id.tv_moren).performClick();
        assertEquals("B67890", DBUtils.getAllDefault().get(0).getChePaiWeiHao());
        assertEquals("沪B67890,京A12345,", plates());
        // Deleting asks for confirmation; the row and its record go only after the dialog's right
        // button is tapped.
        rows.getChildAt(1).findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("沪B67890,", plates());
        assertEquals(1, DBUtils.getAllForEditing().size());
    }

    @Test
    public void backWithUnsavedInputAsksFirst() {
        // Back does not finish the form at once; the dialog's right button confirms and then
        // finishes it.
        Activity form = add(0);
        form.findViewById(R.id.ll_back).performClick();
        assertFalse(form.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertTrue(form.isFinishing());
    }
}
