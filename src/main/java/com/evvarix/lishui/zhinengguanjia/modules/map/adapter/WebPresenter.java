/*
 * Presenter for WebReportView that adds nothing to BasePresenter and only passes the Context to
 * its constructor.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.adapter;

import android.content.Context;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.WebReportView;

public class WebPresenter extends BasePresenter<WebReportView> {

    public WebPresenter(Context context) {
        super(context);
    }
}
