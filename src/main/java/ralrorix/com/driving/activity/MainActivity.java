package ralrorix.com.driving.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ralrorix.com.driving.R;
import ralrorix.com.driving.base.BaseActivity;
import ralrorix.com.driving.fragment.MineFragment;

/**
 * Hosts MineFragment, the vehicle list; its title bar opens the settings.
 */
public class MainActivity extends BaseActivity {

    MineFragment mineFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The fragment is kept in a field so onActivityResult can forward results to it.
        mineFragment = new MineFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mineFragment).commit();
        // Settings opens on top of this screen, which stays below it.
        findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void getBroadcast(Context context, Intent intent) {
    }

    /**
     * The update check asks for the install permission through this activity (request 123), so
     * results are handed on to the fragment that handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code.
        mineFragment.onActivityResult(requestCode, resultCode, data);
    }
}
