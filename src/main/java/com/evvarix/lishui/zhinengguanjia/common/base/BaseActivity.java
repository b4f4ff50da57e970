/*
 * Base screen that wires a presenter to the activity and runs the subclass setup hooks in a fixed
 * order. onCreate sets the layout from getContentViewId, registers the activity with
 * ActivityCollector, builds the presenter from createPresenter and attaches this activity as its
 * view, then calls initView, initListener and initData. onDestroy undoes the registration and
 * detaches the presenter. The helpers read intent extras and return null or -1 when there is no
 * intent.
 */
package com.evvarix.lishui.zhinengguanjia.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evvarix.lishui.zhinengguanjia.AppConfig;
import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 活动基类
 */

public abstract class BaseActivity<T extends BasePresenter<V>,V> extends RxAppCompatActivity {

    protected Context mContext;

    private static final String BASE_ACTIVITY = "BaseActivity";

    protected T mPresenter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so subclasses and the AppConfig lookup below can use mContext.
        mContext=this;
        setContentView(getContentViewId());
        //添加当前界面到活动管理器
        ActivityCollector.addActivity(this);
        LogUtils.i(BASE_ACTIVITY,getClass().getSimpleName());
        //初始化绑定
        mPresenter=createPresenter();
        // createPresenter must not return null, and the unchecked cast means the subclass must
        // itself implement V. Attaching here, before the init hooks, lets them use the presenter.
        mPresenter.attach((V) this);
        //从保存的状态恢复时重新读取用户ID
        if(savedInstanceState!=null){
            // Runs only when the activity is recreated from saved state, so the static user id is
            // reloaded before initData can read it.
            AppContext.uId = AppConfig.getInstance(mContext).getUserId();
        }
        // The layout is already set, so initView can look up views; initListener then runs on
        // those views, and initData runs last.
        initView();
        initListener();
        initData();

    }



    protected abstract T createPresenter();

    /**
     * 初始化默认布局
     */
    protected abstract int getContentViewId();

    /**
     * 控件初始化
     */
    protected abstract void initView();

    /**
     * 初始化监听事件
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 实现控件查找
     */
    protected <T extends View> T $(int resId){
        // The cast is unchecked, so a wrong target type only fails with ClassCastException where
        // the caller assigns the result.
        return (T)super.findViewById(resId);
    }

    protected String getStringExtra(String key){
        Intent intent=this.getIntent();
        if(intent!=null){
            return intent.getStringExtra(key);
        }
        return null;
    }

    protected int getIntExtra(String key){
        Intent intent=this.getIntent();
        if(intent!=null){
            // A missing key also yields -1, so callers cannot tell it apart from a stored -1.
            return intent.getIntExtra(key,-1);
        }
        return -1;
    }

    public void closeKeyboard() {
        // peekDecorView gives null when the window has no decor yet, and then there is no keyboard
        // to hide.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //返回类型为Parcelable类型
    protected Object getParcelableExtra(String key) {
        Intent intent = this.getIntent();
        if (intent != null) {
            return intent.getParcelableExtra(key);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        //界面销毁从活动管理器中移除
        ActivityCollector.removeActivity(this);
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
