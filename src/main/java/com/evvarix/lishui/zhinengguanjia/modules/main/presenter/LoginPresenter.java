/*
 * Runs a login request through the LoginModel singleton and reports the outcome to LoginView,
 * showing a round progress dialog while the request is in flight. userLogin creates and shows the
 * dialog, then passes the credentials to the model with a BaseObserver. The success and error
 * callbacks both close the dialog before they call the view.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.presenter;

import android.content.Context;

import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseObserver;
import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.dialog.RoundProgressDialog;
import com.evvarix.lishui.zhinengguanjia.modules.main.LoginModel;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.LoginUserBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Replaced on every userLogin call, so the callbacks dismiss whichever dialog the field holds
     * when they run.
     */
    private RoundProgressDialog mDialog;

    public LoginPresenter(Context context) {
        super(context);
    }

    public void userLogin(String userName, String pass) {
        mDialog = new RoundProgressDialog(mContext, R.style.RoundProgressDialog, "登录中");
        mDialog.show();
        LoginModel.getInstance().login(userName, pass, new BaseObserver<LoginUserBean>() {
            @Override
            protected void _onNext(LoginUserBean loginUserBean) {
                // Closing the dialog before notifying the view keeps it from staying on screen
                // after the result arrives. The null and isShowing checks let an already closed
                // dialog pass.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (getView() != null) {
                    getView().loginSuccess(loginUserBean);
                }
            }

            @Override
            protected void _onError(Throwable ex) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // The view is told only that login failed; the Throwable is not passed on.
                if (getView() != null) {
                    getView().loginError();
                }
            }

            @Override
            protected void _onComplete() {

            }
        });
    }
}
