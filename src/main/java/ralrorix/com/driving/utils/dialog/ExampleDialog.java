/*
 * Shows a fixed example layout in the dialog_touming style and holds no state. It closes when the
 * user taps outside it or taps the iv_del view.
 */
package ralrorix.com.driving.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import ralrorix.com.driving.R;

public class ExampleDialog extends Dialog {
    private Context context;

    public ExampleDialog(@NonNull Context context) {
        super(context, R.style.dialog_touming);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_example_layout,null));
        // Outside taps close the dialog in addition to the iv_del button.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
