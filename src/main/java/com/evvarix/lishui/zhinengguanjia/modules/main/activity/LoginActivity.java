/*
 * Login screen that prefills the saved username and password from the config preferences and
 * enables the login button only while both trimmed fields are non-empty. It then passes the
 * credentials to LoginPresenter, which answers through LoginView. loginError re-enables the
 * button. loginSuccess stores the user's id, name and position, saves the username, drops the
 * stored password and opens MainActivity.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.activity;

import android.content.SharedPreferences;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.evvarix.lishui.zhinengguanjia.AppConfig;
import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseActivity;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.LoginUserBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.presenter.LoginPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.LoginView;
import com.evvarix.lishui.zhinengguanjia.utils.InputUtil;
import com.evvarix.lishui.zhinengguanjia.utils.LogUtils;
import com.evvarix.lishui.zhinengguanjia.widget.LoginEditText;

import java.util.Objects;

/**
 * 登录页
 *
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginView> implements LoginView, TextWatcher {

    private AppCompatButton btn_login;
    private LoginEditText et_name;
    private LoginEditText et_pass;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_main_nh_login;
    }

    @Override
    protected void initView() {
        btn_login = $(R.id.btn_login);
        et_name = $(R.id.et_name);
        et_pass = $(R.id.et_pass);
        // Both fields report to this activity, so every edit re-checks whether login is allowed.
        et_name.addTextChangedListener(this);
        et_pass.addTextChangedListener(this);
        InputUtil.getInstance(this).setEditTextInhibitInputSpeChat(et_name);
        InputUtil.getInstance(this).setEditTextInhibitInputSpeChat(et_pass);
    }

    @Override
    protected void initListener() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = Objects.requireNonNull(et_name.getText()).toString().trim();
                String passWord = Objects.requireNonNull(et_pass.getText()).toString().trim();
                // The button stays disabled until loginError re-enables it or loginSuccess
                // finishes the screen, so repeated taps send no duplicate requests.
                btn_login.setEnabled(false);
                mPresenter.userLogin(userName, passWord);
            }
        });
    }

    @Override
    protected void initData() {
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        // Setting text fires onTextChanged, so saved values that are non-empty after trimming
        // enable the button from the start.
        et_name.setText(sp.getString("username", ""));
        et_pass.setText(sp.getString("password", ""));
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: the name "abc" with the password "   " trims to an empty password, so the
        // button is disabled.
        if (!TextUtils.isEmpty(Objects.requireNonNull(et_name.getText()).toString().trim()) &&
                !TextUtils.isEmpty(Objects.requireNonNull(et_pass.getText()).toString().trim())) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void loginError() {
        btn_login.setEnabled(true);
    }

    @Override
    public void loginSuccess(LoginUserBean bean) {

        AppConfig.getInstance(this).setUserId(bean.ID);
        AppConfig.getInstance(this).setUserName(bean.UserName);
        // Besides AppConfig, the id and the position are copied into static AppContext fields.
        AppContext.uId = bean.ID;
        AppContext.pId = bean.positionId;
        SharedPreferences sp = getApplicationContext().getSharedPreferences("config", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The username is stored untrimmed, as typed. The password key is removed, so the next
        // launch prefills only the name.
        edit.putString("username", et_name.getText().toString());
        edit.remove("password");
        // commit writes synchronously, so the preferences are saved before the next screen starts.
        edit.commit();
        LogUtils.e("login", bean.ID);
        startActivity(MainActivity.getIntent(this));
        // Finishing removes the login screen from the back stack, so pressing back in MainActivity
        // does not return here.
        finish();
    }

}
