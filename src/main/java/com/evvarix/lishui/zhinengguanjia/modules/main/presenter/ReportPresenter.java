/*
 * Fetches report data for an operator through TaskModel and filters a report list by title for
 * ReportView. loadReportData delivers either the data or an error text. searchReport works on a
 * list the caller already holds and makes no request. Both skip the view callback when getView()
 * returns null.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.ProgressSubscriber;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.SubscriberOnNextListener;
import com.evvarix.lishui.zhinengguanjia.modules.main.TaskModel;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.ReportBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.ReportView;

import java.util.ArrayList;
import java.util.List;

public class ReportPresenter extends BasePresenter<ReportView> {
    public ReportPresenter(Context context) {
        super(context);
    }

    public void loadReportData(int operatorId) {
        // Code 0 means success and passes data on. Any other code forwards msg, and a request
        // failure forwards the exception's toString text.
        TaskModel.getInstance().getReport(operatorId, new ProgressSubscriber<>(new SubscriberOnNextListener<ReportBean>() {
            @Override
            public void onNext(ReportBean reportBean) {
                if (getView() != null) {
                    if (reportBean.code == 0) {
                        getView().getReportData(reportBean.data);
                    } else {
                        getView().getReportError(reportBean.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().getReportError(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        }, mContext));
    }

    public void searchReport(List<ReportBean.DataBean> data, String key) {
        // With no key, the caller's list is returned unchanged, possibly null. Otherwise a new
        // list is built, which is empty when the input is null or empty.
        if (TextUtils.isEmpty(key)) {
            if (getView() != null) {
                getView().getSearchReports(data);
            }
            return;
        }
        List<ReportBean.DataBean> result = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (ReportBean.DataBean reportBean : data) {
                // Case-sensitive substring test on title only. For example, key "fire" matches
                // "fire check" but not "Fire check".
                if (reportBean.title.contains(key)) {
                    result.add(reportBean);
                }
            }
        }
        if (getView() != null) {
            getView().getSearchReports(result);
        }
    }
}
