/*
 * Presenter for HomeView that only passes the context up to BasePresenter and adds no behaviour of
 * its own.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.presenter;

import android.content.Context;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.HomeView;

public class HomePresenter extends BasePresenter<HomeView> {
    public HomePresenter(Context context) {
        super(context);
    }

}
