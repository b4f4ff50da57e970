/*
 * Presenter base that holds its view through a weak reference. attach wraps the view, detach
 * clears and drops it, and getView returns null when the view is not attached.
 */
package com.evvarix.lishui.zhinengguanjia.common.base;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V> {
    /**
     * Null until attach and again after detach.
     */
    private Reference<V> mReference;
    protected Context mContext;

    public BasePresenter(Context context) {
        mContext = context;
    }

    //V view为Activity、Fragment对象
    public void attach(V view) {
        //弱引用：一旦GC只要发现了弱引用就会回收他的对象,不会产生内存泄漏问题
        mReference=new WeakReference<>(view);
    }

    public void detach() {
        //清空对象的引用
        if(mReference!=null){
            mReference.clear();
            mReference=null;
        }
    }

    //返回弱引用持有的View对象
    public V getView(){
        if(mReference==null){
            return null;
        }
        // This can also be null after the view has been garbage collected, so callers must check
        // it.
        return mReference.get();
    }
}
