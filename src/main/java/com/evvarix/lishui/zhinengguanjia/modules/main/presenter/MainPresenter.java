/*
 * Presenter for MainView that only passes the context up to BasePresenter, with no methods of its
 * own.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.presenter;

import android.content.Context;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.MainView;

public class MainPresenter extends BasePresenter<MainView> {
    public MainPresenter(Context context) {
        super(context);
    }


}
