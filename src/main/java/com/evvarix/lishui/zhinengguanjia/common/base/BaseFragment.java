/*
 * Base fragment that creates and attaches a presenter in onCreate and builds its view in
 * onCreateView. The view is inflated into mRootView, then initView, initListener and initData run,
 * and mIsPrepare is set before a first onLazyLoad call. setUserVisibleHint records visibility in
 * mIsVisible and calls onLazyLoad or onInvisible, so subclasses can check both flags before
 * loading.
 */
package com.evvarix.lishui.zhinengguanjia.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvarix.lishui.zhinengguanjia.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment<T extends BasePresenter<V>,V> extends RxFragment {
    protected Context mContext;
    private static final String Base_Fragment = "BaseFragment";
    protected boolean mIsPrepare;

    protected T mPresenter;
    protected boolean mIsVisible;
    protected View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mPresenter = createPresenter();
        mPresenter.attach((V) this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment manager.
        mRootView = inflater.inflate(setLayoutResourceId(), container, false);
        LogUtils.i(Base_Fragment, getClass().getSimpleName());
        initView();
        initListener();
        initData();
        // Set only after the init hooks, so an onLazyLoad override can use mIsPrepare to know that
        // the views exist.
        mIsPrepare = true;
        onLazyLoad();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run while mIsPrepare is still false, so onLazyLoad may be called before any
        // view has been inflated.
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onLazyLoad();
        } else {
            onInvisible();
        }
    }

    protected void onLazyLoad() {

    }

    protected void onInvisible() {

    }

    protected <T extends View> T $(int resId){
        // Only works after onCreateView has set mRootView; before that the lookup throws
        // NullPointerException.
        return (T)mRootView.findViewById(resId);
    }

    protected String getStringExtra(String key){
        Bundle bundle=getArguments();
        String resultString="";
        if(bundle!=null){
            // A missing key gives null, and a value that is not a String throws
            // ClassCastException.
            resultString=(String)bundle.get(key);
            return resultString;
        }
        return null;
    }

    /**
     * 实例化资源布局
     */
    protected abstract int setLayoutResourceId();

    /**
     * 初始化控件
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
     * 创建绑定的P层对象
     */
    protected abstract T createPresenter();

    @Override
    public void onDestroy() {
        // There is no null check because onCreate always assigns mPresenter.
        mPresenter.detach();
        super.onDestroy();
    }

}
