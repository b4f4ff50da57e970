/*
 * Wraps a ViewPager so that swiping can be turned off. While scroll is false, the view neither
 * handles nor intercepts touch events, so drags no longer change pages.
 */
package com.evvarix.lishui.zhinengguanjia.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XViewPager extends ViewPager {
    /**
     * Starts true, so the pager behaves like a normal ViewPager until setScroll(false) is called.
     */
    private boolean scroll = true;

    public XViewPager(@NonNull Context context) {
        super(context);
    }

    public XViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scroll) {
            return super.onInterceptTouchEvent(ev);
        }
        // Never intercepting lets child views keep receiving the whole gesture while paging is
        // off.
        return false;
    }
}
