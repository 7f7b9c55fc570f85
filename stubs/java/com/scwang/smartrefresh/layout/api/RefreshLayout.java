// Stand-in for the SmartRefreshLayout library: the refresh layout interface.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);
    void autoRefresh();
    void finishRefresh();
}
