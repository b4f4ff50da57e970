/*
 * Fetches a user's staff information and personal record by end-user id through LoginModel and
 * hands the results to UserView. Both requests follow the same pattern: code 0 is success, other
 * codes forward msg, and request failures forward the exception text. Every error arrives at
 * getUserError.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.presenter;

import android.content.Context;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.ProgressSubscriber;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.SubscriberOnNextListener;
import com.evvarix.lishui.zhinengguanjia.modules.main.LoginModel;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.PersonBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.StaffInfo;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.UserView;

public class UserPresenter extends BasePresenter<UserView> {
    public UserPresenter(Context context) {
        super(context);
    }

    //获取信息
    public void loadUserStaffInfo(int endUserId) {
        // The staff info data is passed to the view as delivered, without any check.
        LoginModel.getInstance().getUserStaffInfo(endUserId, new ProgressSubscriber<>(new SubscriberOnNextListener<StaffInfo>() {
            @Override
            public void onNext(StaffInfo staffInfo) {
                if (getView() != null) {
                    if (staffInfo.code == 0) {
                        getView().getUserStaffInfo(staffInfo.data);
                    } else {
                        getView().getUserError(staffInfo.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().getUserError(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        }, mContext));
    }


    /**
     * Takes the same end-user id as loadUserStaffInfo but asks LoginModel for a list of person
     * records.
     */
    public void loadPerson(int endUserId) {
        LoginModel.getInstance().getPersonInfo(endUserId, new ProgressSubscriber<>(new SubscriberOnNextListener<PersonBean>() {
            @Override
            public void onNext(PersonBean personBean) {
                if (getView() != null) {
                    if (personBean.code == 0) {
                        // Only the first entry of data is used. An empty list reaches the view as
                        // null, so getPersonInfo must accept null.
                        if (personBean.data.size() > 0) {
                            getView().getPersonInfo(personBean.data.get(0));
                        } else {
                            getView().getPersonInfo(null);
                        }
                    } else {
                        // Server errors and request failures share getUserError with
                        // loadUserStaffInfo, so the callback alone does not tell the view which
                        // request failed.
                        getView().getUserError(personBean.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().getUserError(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        }, mContext));
    }
}
