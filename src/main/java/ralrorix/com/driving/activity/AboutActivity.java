/*
 * Shows the about screen: a fixed title, a back arrow that closes the screen, and the version name
 * read from the app's manifest through Helper.
 */
package ralrorix.com.driving.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ralrorix.com.driving.R;
import ralrorix.com.driving.base.BaseActivity;
import ralrorix.com.driving.utils.Helper;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs after initView, because BaseActivity.onCreate calls them in that order.
     * Helper.getVersion returns the manifest's versionName, so a versionName of 1.2 shows after
     * the prefix as v1.2.
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本v" + Helper.getVersion());
    }

    /**
     * Required by BaseActivity and empty here, so this screen does nothing with broadcasts.
     */
    @Override
    protected void getBroadcast(Context context, Intent intent) {
    }
}
