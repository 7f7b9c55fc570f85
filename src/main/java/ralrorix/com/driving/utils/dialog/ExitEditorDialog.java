/*
 * A two-button question dialog built from four caller strings and a ClickListener. The constructor
 * only stores the strings; onCreate, which runs when the dialog is first shown, applies them to
 * del_hint_dialog_layout, with confirm on the right and cancel on the left.
 */
package ralrorix.com.driving.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ralrorix.com.driving.R;

/**
 * Asks a question with a title and two buttons; either button closes the dialog.
 */
public class ExitEditorDialog extends Dialog {

    public interface ClickListener {
        void doConfirm();

        void doCancel();
    }

    private final String title;
    private final String confirm;
    private final String cancel;
    private final String message;
    private final ClickListener listener;

    public ExitEditorDialog(@NonNull Context context, String title, String confirm, String cancel, String message, ClickListener listener) {
        super(context, R.style.dialog_touming);
        this.title = title;
        this.confirm = confirm;
        this.cancel = cancel;
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.del_hint_dialog_layout);
        // The dialog is 80% of the screen width, for example 864 px on a 1080 px wide display, and
        // its height wraps the content.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_msg)).setText(message);
        TextView tvConfirm = findViewById(R.id.tv_right);
        tvConfirm.setText(confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the dialog is closed whatever the callback
                // then does, even if it throws.
                dismiss();
                listener.doConfirm();
            }
        });
        TextView tvCancel = findViewById(R.id.tv_left);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.doCancel();
            }
        });
    }
}
