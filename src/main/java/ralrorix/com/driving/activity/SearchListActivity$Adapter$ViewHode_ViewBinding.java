/*
 * Looks up the five text views of one list row inside the row's root view and assigns them to the
 * row holder's fields, and on unbind clears those fields again. The constructor runs from
 * ButterKnife.bind in the holder's constructor; each lookup fails with an exception naming the
 * field if the row layout lacks that id or the view there is not a TextView.
 */
package ralrorix.com.driving.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ralrorix.com.driving.R;

public class SearchListActivity$Adapter$ViewHode_ViewBinding implements Unbinder {
  private SearchListActivity.Adapter.ViewHode target;

  @UiThread
  public SearchListActivity$Adapter$ViewHode_ViewBinding(SearchListActivity.Adapter.ViewHode target,
      View source) {
    this.target = target;

    target.tvShijian = Utils.findRequiredViewAsType(source, R.id.tv_shijian, "field 'tvShijian'", TextView.class);
    target.tvFakuan = Utils.findRequiredViewAsType(source, R.id.tv_fakuan, "field 'tvFakuan'", TextView.class);
    target.tvDizi = Utils.findRequiredViewAsType(source, R.id.tv_dizi, "field 'tvDizi'", TextView.class);
    target.tvWeizhang = Utils.findRequiredViewAsType(source, R.id.tv_weizhang, "field 'tvWeizhang'", TextView.class);
    target.tvJieguo = Utils.findRequiredViewAsType(source, R.id.tv_jieguo, "field 'tvJieguo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListActivity.Adapter.ViewHode target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShijian = null;
    target.tvFakuan = null;
    target.tvDizi = null;
    target.tvWeizhang = null;
    target.tvJieguo = null;
  }
}
