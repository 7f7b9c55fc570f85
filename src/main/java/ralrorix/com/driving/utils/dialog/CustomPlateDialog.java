/*
 * Shows a dialog pinned to the bottom of the screen at full width, with a grid of province short
 * names fetched through WeizhangClient.getAllProvince(). Tapping a cell turns that province into a
 * CityInfoBen, passes it to the listener, and closes the dialog. onCreate inflates the layout,
 * sizes the window and wires the click handler. show() then runs init(), which loads the province
 * list into provinceList, an instance cache that the adapter and the click handler both read by
 * position. If the client returns null, the dialog closes itself.
 */
package ralrorix.com.driving.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cheshouye.api.client.WeizhangClient;
import com.cheshouye.api.client.json.ProvinceInfoJson;

import java.util.List;

import ralrorix.com.driving.R;
import ralrorix.com.driving.baen.CityInfoBen;

public class CustomPlateDialog extends Dialog {
    private Context context;
    GridView gvList;
    /**
     * Only the (Context, PlateListener) constructor sets this. The click handler calls it with no
     * null check, so the dialog must be built through that constructor.
     */
    private PlateListener listener;

    public interface PlateListener{
        void succeed(CityInfoBen cityInfoBen);
    }

    public CustomPlateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;

    }
    /**
     * Stays null until a fetch succeeds, then is kept across later shows of the same instance.
     */
    List<ProvinceInfoJson> provinceList;
    public CustomPlateDialog(@NonNull Context context, PlateListener listener) {
        super(context, R.style.dialog);
        this.context=context;
        this.listener=listener;
    }

    public CustomPlateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    private void init() {

        // show() calls init after super.show() has run onCreate, so gvList exists and the dismiss
        // below takes effect.
        if (gvList==null){
            // Guards against init() running before onCreate, when there is no grid to fill.
            return;
        }

        // Fetches only when nothing is cached, so reopening reuses the earlier list, while a null
        // result is fetched again on the next show.
        if (provinceList==null){
            provinceList = WeizhangClient.getAllProvince();
        }

        // A null list means no data, so the dialog closes rather than showing an empty grid.
        if (provinceList == null) {
            dismiss();
            return;
        }

        // A new adapter is set on each show, with its cell count taken from the cached list.
        gvList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return provinceList==null?0:provinceList.size();
            }

            @Override
            public Object getItem(int position) {
                // Items and ids are unused; the click handler indexes provinceList directly.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a fresh cell on every call instead of reusing convertView.
                View inflate= getLayoutInflater().inflate(R.layout.item_gv_text_layout,parent,false);
                ((TextView) inflate.findViewById(R.id.tv_title)).setText(String.valueOf(provinceList.get(position).getProvinceShortName()));
                return inflate;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(context).inflate(R.layout.item_plate_layout,null);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        gvList=view.findViewById(R.id.gv_list);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度为屏幕宽度
        dialogWindow.setAttributes(lp);

        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProvinceInfoJson provinceInfoJson=provinceList.get(position);
                // Province id and province name each fill two constructor slots, so the chosen
                // "city" is the province itself.
                CityInfoBen cityInfoBen=new CityInfoBen(provinceInfoJson.getProvinceId(),provinceInfoJson.getProvinceId(),provinceInfoJson.getProvinceName(),provinceInfoJson.getProvinceName(),provinceInfoJson.getProvinceShortName());
                listener.succeed(cityInfoBen);
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, so gvList exists before init() looks at it.
        super.show();
        init();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
