/*
 * A LinearLayoutManager that reports it cannot scroll vertically, so the RecyclerView using it
 * does not handle vertical scrolling itself and an enclosing scrolling view moves it.
 */
package com.evvarix.lishui.zhinengguanjia.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌套在列表中的 LinearLayoutManager：高度随内容展开，显示全部条目，自身不滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
