/*
 * Shows one saved car's violation records: the car record arrives in the launching intent, its
 * plate and address fill the header, and a pull-to-refresh list is filled from a network query.
 * initView attaches the adapter and calls autoRefresh, which reaches onRefresh and then
 * initRefresh; the query's listener either fills the list and a red summary line or empties the
 * list and shows the empty layout with a message.
 */
package ralrorix.com.driving.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import ralrorix.com.driving.R;
import ralrorix.com.driving.baen.LllegalDataBen;
import ralrorix.com.driving.base.BaseActivity;
import ralrorix.com.driving.db.CarDataSQL;
import ralrorix.com.driving.model.NetworkRequestUtils;

public class SearchListActivity extends BaseActivity implements OnRefreshListener {
  @BindView(R.id.tv_bar) LinearLayout tvBar;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_chepaihao) TextView tvChepaihao;
  @BindView(R.id.tv_address) TextView tvAddress;
  @BindView(R.id.rv_list) RecyclerView rvList;
  @BindView(R.id.ll_back) LinearLayout back;
  @BindView(R.id.tv_tongji) TextView tvTongji;
  @BindView(R.id.smartLayout) RefreshLayout smartLayout;
  @BindView(R.id.ll_empty) LinearLayout llEmpty;
  @BindView(R.id.tv_error) TextView error;
  public static final String DATA = "DATA_";
  public static final String CHE_PAI = "DATA_CHEPAI";
  public static final String DI_ZI = "DATA_DI_ZI";
  CarDataSQL mData;

  /**
   * Passes the car record as the DATA extra; initView reads it back with getSerializableExtra, so
   * it must arrive as a Serializable.
   */
  public static void startThis(FragmentActivity activity, CarDataSQL data) {
    Intent intent = new Intent(activity, SearchListActivity.class);
    intent.putExtra(DATA, data);
    activity.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search_list;
  }

  @Override
  protected void initView() {
    findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    smartLayout.setOnRefreshListener(this);
    back.setVisibility(View.VISIBLE);
    mData = (CarDataSQL) getIntent().getSerializableExtra(DATA);
    // A missing extra gives null; the activity shows a toast and closes, and the return keeps the
    // rest of initView from dereferencing mData.
    if (mData == null) {
      showTT("数据错误");
      finish();
      return;
    }
    // Region prefix plus the rest of the number; initRefresh sends the same concatenation as the
    // plate.
    tvChepaihao.setText(mData.getChePaiDiQu() + mData.getChePaiWeiHao());
    tvAddress.setText(mData.getAddress());
    rvList.setLayoutManager(new LinearLayoutManager(this));
    // The adapter must exist before autoRefresh, since every query callback calls adapter.setData.
    adapter = new Adapter();
    rvList.setAdapter(adapter);
    smartLayout.autoRefresh();
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void getBroadcast(Context context, Intent intent) {

  }

  Adapter adapter;

  /**
   * Starts one query with the plate and three more fields of the car record. runOnUiThread runs
   * the block at once on the main thread and posts it otherwise, so the callbacks may arrive on
   * any thread.
   */
  private void initRefresh() {
    NetworkRequestUtils.VListener vListener = new NetworkRequestUtils.VListener() {
      @Override public void succeed(final LllegalDataBen result) {
        smartLayout.finishRefresh();
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            List<LllegalDataBen.HistorysBean> data = result.getHistorys();
            // Builds HTML so the count, total score and total money show in red; Html.fromHtml
            // turns the font tags into spans.
            String s =
                "共违章<font color=#ff5353>" + result.getCount() + "</font>次，记<font "
                    + "color=#ff5353>" + result.getTotal_score() + "</font>分，罚款<font "
                    + "color=#ff5353>" + result.getTotal_money() + "</font>元";
            tvTongji.setText(Html.fromHtml(s));

            llEmpty.setVisibility(View.GONE);
            adapter.setData(data);
          }
        });
      }

      @Override public void error(final String error) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            smartLayout.finishRefresh();
            // The parameter named error shadows the TextView field, so the field is reached
            // through SearchListActivity.this.
            SearchListActivity.this.error.setText(error);
            adapter.setData(new ArrayList<LllegalDataBen.HistorysBean>());
            llEmpty.setVisibility(View.VISIBLE);
          }
        });
      }

      @Override public void error(int code) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            smartLayout.finishRefresh();
            // Codes 404 and 500 mark the empty layout selected and 200 and 1 unselected; any other
            // code leaves both the message and the selected state from the last time.
            switch (code) {
              case 200:
                llEmpty.setSelected(false);
                error.setText("无违章记录，发现一枚遵纪守法小公民哟~");
                break;
              case 404:
                llEmpty.setSelected(true);
                error.setText("网络连接异常~");
                break;
              case 500:
                llEmpty.setSelected(true);
                error.setText("服务器数据异常~");
                break;
              case 1:
                llEmpty.setSelected(false);
                error.setText("车辆信息有误~");
                break;
            }
            adapter.setData(new ArrayList<LllegalDataBen.HistorysBean>());
            llEmpty.setVisibility(View.VISIBLE);
          }
        });
      }
    };
    new NetworkRequestUtils().getViolationData(mData.getChePaiDiQu() + mData.getChePaiWeiHao(),
        mData.getCheJia(), mData.getFaDongJi(), mData.getAddressId(), vListener);
  }

  @Override public void onRefresh(@NonNull RefreshLayout refreshlayout) {
    initRefresh();
  }

  class Adapter extends RecyclerView.Adapter<Adapter.ViewHode> {
    private List<LllegalDataBen.HistorysBean> data = new ArrayList<>();

    @NonNull @Override
    public ViewHode onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      return new ViewHode(
          getLayoutInflater().inflate(R.layout.item_weizhang_list_layout, viewGroup, false));
    }

    @Override public void onBindViewHolder(@NonNull ViewHode viewHode, int i) {
      viewHode.initView(data.get(i));
    }

    @Override public int getItemCount() {
      return data.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row; the list must not be null
     * since its size is read. An empty list gives item count 0 and hides tvTongji.
     */
    public void setData(List<LllegalDataBen.HistorysBean> data) {
      this.data = data;
      tvTongji.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
      notifyDataSetChanged();
    }

    public class ViewHode extends RecyclerView.ViewHolder {
      @BindView(R.id.tv_shijian) TextView tvShijian;
      @BindView(R.id.tv_fakuan) TextView tvFakuan;
      @BindView(R.id.tv_dizi) TextView tvDizi;
      @BindView(R.id.tv_weizhang) TextView tvWeizhang;
      @BindView(R.id.tv_jieguo) TextView tvJieguo;

      public ViewHode(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }

      /**
       * Fills one row from a record; the status must be non-null. Status "Y" shows the handled
       * text and leaves the result view unselected; any other value shows the pending text and
       * selects it.
       */
      public void initView(LllegalDataBen.HistorysBean bean) {
        tvShijian.setText(bean.getOccur_date());
        tvFakuan.setText("计" + bean.getFen() + "分，罚" + bean.getMoney() + "元");
        tvDizi.setText("[" + bean.getCity_name() + "]" + bean.getOccur_area());
        tvWeizhang.setText(String.valueOf(bean.getInfo()));
        tvJieguo.setText(bean.getStatus().equals("Y") ? "已处理" : "待处理");
        tvJieguo.setSelected(!bean.getStatus().equals("Y"));
      }
    }
  }
}
