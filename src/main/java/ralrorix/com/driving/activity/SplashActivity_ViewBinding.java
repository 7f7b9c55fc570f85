/*
 * Binds the container, the holder image and the skip text of SplashActivity from the layout into
 * its fields. It wires the holder image and the skip text to onViewClicked through debouncing
 * click listeners. The two clickable views are kept so that unbind can remove their listeners and
 * clear every field.
 */
package ralrorix.com.driving.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ralrorix.com.driving.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View splashHolderView;

  private View skipView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Looks the views up under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once if an id is missing from the layout, naming the field in the
    // message.
    target.ivSplashContainer = Utils.findRequiredViewAsType(source, R.id.iv_splash_container, "field 'ivSplashContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_splash_holder, "field 'ivSplashHolder' and method 'onViewClicked'");
    target.ivSplashHolder = Utils.castView(view, R.id.iv_splash_holder, "field 'ivSplashHolder'", ImageView.class);
    splashHolderView = view;
    // The debouncing listener drops rapid repeated taps, so one tap cannot start two downloads or
    // two skips.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_skip_view, "field 'ivSkipView' and method 'onViewClicked'");
    target.ivSkipView = Utils.castView(view, R.id.iv_skip_view, "field 'ivSkipView'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplashContainer = null;
    target.ivSplashHolder = null;
    target.ivSkipView = null;

    splashHolderView.setOnClickListener(null);
    splashHolderView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
