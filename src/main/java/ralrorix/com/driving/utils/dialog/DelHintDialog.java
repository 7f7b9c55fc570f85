/*
 * Shows a confirmation dialog at 70% of screen width with two buttons: the left one only closes,
 * and the right one hands the stored carDataSQL to the listener, if there is one, and then closes.
 * isDel is fixed at construction; it picks the message and hides the title in delete mode.
 * show(CarDataSQL) sets the record to act on, while plain show() keeps whatever was stored before,
 * which is null at first.
 */
package ralrorix.com.driving.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ralrorix.com.driving.R;
import ralrorix.com.driving.db.CarDataSQL;

public class DelHintDialog extends Dialog {

    private Context context;

    public DelHintDialog(@NonNull Context context, boolean isDel,ClickListener listener) {
        super(context,R.style.dialog_touming);

        this.listener=listener;
        this.context=context;

        this.isDel=isDel;
        // init() is empty, so construction does no view work; the views are built in onCreate.
        init();
    }

    public void init() {
        
    }

    private boolean isDel;
    public interface ClickListener{
        void doConfirm(CarDataSQL carDataSQL);
    }
    private ClickListener listener;

    /**
     * Read only when the right button is clicked, so any value assigned before that click is the
     * one delivered.
     */
    public CarDataSQL carDataSQL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView=LayoutInflater.from(context).inflate(R.layout.del_hint_dialog_layout,null);
        setContentView(contentView);


        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a screen 1080 px wide gives a dialog width of (int)(1080 * 0.7) = 756 px.
        lp.width = (int) (d.widthPixels * 0.7); // 宽度为屏幕的70%
        dialogWindow.setAttributes(lp);

        ((TextView)findViewById(R.id.tv_msg)).setText(isDel?"确定要将其删除？":"添加信息尚未保存，确定退出？");
        // The title shows only for the unsaved-changes exit prompt.
        findViewById(R.id.tv_title).setVisibility(isDel?View.GONE:View.VISIBLE);

        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog still closes.
                if (listener!=null){
                    listener.doConfirm(carDataSQL);
                }
                dismiss();
            }
        });
    }

    public void show(CarDataSQL carDataSQL){
        // The record is stored before showing so it is in place when the confirm button is
        // pressed.
        this.carDataSQL=carDataSQL;

        super.show();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
