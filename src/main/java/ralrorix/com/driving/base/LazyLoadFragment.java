/*
 * Lets a fragment put off its first data load until it is actually shown. onCreateView inflates
 * and binds the layout, then runs initView and initData. lazyLoad is tried when the host activity
 * is created and again on every visibility-hint change, and isFetched makes fetchData run at most
 * once per fragment instance.
 */
package ralrorix.com.driving.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Base of the fragments: inflates and binds the layout, runs initView and initData, and calls
 * fetchData once, the first time the fragment is shown.
 */
public abstract class LazyLoadFragment extends Fragment implements OnRefreshListener {

    private boolean isFetched = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists; in that case lazyLoad waits for
        // onActivityCreated to try again.
        if (getView() != null) lazyLoad();
    }

    private void lazyLoad() {
        if (getUserVisibleHint() && !isFetched) {
            // Set before fetchData is called, and nothing in this class resets it, so any later
            // refresh must be started by the subclass itself.
            isFetched = true;
            fetchData();
        }
    }

    protected abstract int getLayoutResourceId();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void fetchData();

    public void showTT(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
