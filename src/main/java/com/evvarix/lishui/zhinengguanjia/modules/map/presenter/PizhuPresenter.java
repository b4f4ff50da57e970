/*
 * Presenter for a PizhuView, created on BasePresenter with the Context it is given.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.presenter;

import android.content.Context;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.PizhuView;

public class PizhuPresenter extends BasePresenter<PizhuView> {

    public PizhuPresenter(Context context) {
        super(context);
    }

    public void getPizhuData(){
    }
}
