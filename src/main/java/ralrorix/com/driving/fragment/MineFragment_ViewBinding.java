/*
 * Connects MineFragment to its inflated layout. Each view is looked up by id in source and stored
 * in the fragment's field where one exists. Each clickable view also gets a
 * DebouncingOnClickListener that forwards to onViewClicked. Six views get listeners, and two of
 * those, tvBianji and tvEnter, are also fields; tvCode, list and llAddLayout are fields only. The
 * view references kept here exist so that unbind can detach those listeners, and unbind may run
 * only once after the constructor.
 */
package ralrorix.com.driving.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ralrorix.com.driving.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View tvBianjiView;

  private View tvEnterView;

  private View banbengengxinView;

  private View ruanjianpingjiaView;

  private View guanyuView;

  private View tuijianView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. findRequiredView throws when the id is missing
    // from the layout, so every bound id must exist in fragment_mine.
    View view;
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'list'", RecyclerView.class);
    target.llAddLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_layout, "field 'llAddLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bianji, "field 'tvBianji' and method 'onViewClicked'");
    target.tvBianji = Utils.castView(view, R.id.tv_bianji, "field 'tvBianji'", ImageView.class);
    tvBianjiView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once rather than, for example, starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_banbengengxin, "method 'onViewClicked'");
    banbengengxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ruanjianpingjia, "method 'onViewClicked'");
    ruanjianpingjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guanyu, "method 'onViewClicked'");
    guanyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tuijian, "method 'onViewClicked'");
    tuijianView = view;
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
    MineFragment target = this.target;
    // A second call finds target already null and throws, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so that it no longer holds the views after unbinding.
    target.tvCode = null;
    target.list = null;
    target.llAddLayout = null;
    target.tvBianji = null;
    target.tvEnter = null;

    // Each listener references target, so listeners are removed to stop the views from calling
    // onViewClicked on an unbound fragment.
    tvBianjiView.setOnClickListener(null);
    tvBianjiView = null;
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
    banbengengxinView.setOnClickListener(null);
    banbengengxinView = null;
    ruanjianpingjiaView.setOnClickListener(null);
    ruanjianpingjiaView = null;
    guanyuView.setOnClickListener(null);
    guanyuView = null;
    tuijianView.setOnClickListener(null);
    tuijianView = null;
  }
}
