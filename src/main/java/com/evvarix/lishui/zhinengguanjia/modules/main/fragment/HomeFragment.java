/*
 * Shows four cards on the home screen and turns each tap into a tab-change event on the RxBus, so
 * a subscriber can switch to the matching tab. The cards are looked up in initView and get click
 * listeners in initListener, which dereferences them and so depends on running after initView. The
 * HomePresenter is created, but initData loads nothing.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.fragment;

import android.support.v7.widget.CardView;
import android.view.View;

import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.RxBus;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseFragment;
import com.evvarix.lishui.zhinengguanjia.config.Constant;
import com.evvarix.lishui.zhinengguanjia.event.EventTab;
import com.evvarix.lishui.zhinengguanjia.modules.main.presenter.HomePresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.HomeView;

public class HomeFragment extends BaseFragment<HomePresenter,HomeView> implements HomeView{

    /**
     * Set only in initView, so they stay null until then.
     */
    private CardView cb_map,cb_task,cb_report,cb_my;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(getContext());
    }

    @Override
    protected void initView() {
        cb_map = $(R.id.cb_map);
        cb_task = $(R.id.cb_task);
        cb_report = $(R.id.cb_report);
        cb_my = $(R.id.cb_my);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Each listener passes a fixed index to sendNotice. Changing a number changes which tab
        // the event selects.
        cb_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendNotice(1);
            }
        });
        cb_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendNotice(2);
            }
        });
        cb_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendNotice(3);
            }
        });
        cb_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendNotice(4);
            }
        });
    }

    /**
     * index follows the cards: 1 map, 2 task, 3 report, 4 my. The event code is always
     * CHANGE_TAB from here.
     */
    public void sendNotice(int index) {
        // A new EventTab is posted on every tap, including repeated taps on the same card.
        RxBus.getInstance().post(new EventTab(Constant.CHANGE_TAB,index));
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_main_nh_home;
    }
}
