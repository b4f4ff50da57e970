/*
 * Shows an error panel with a message and an optional reload button, and passes button taps to a
 * listener set by the caller. Each constructor chains to the three-argument one, which inflates
 * the error_view layout as a child and then binds its views. Because of this, the setters can be
 * called straight after construction.
 */
package com.evvarix.lishui.zhinengguanjia.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvarix.lishui.zhinengguanjia.R;

public class CommonErrorView extends RelativeLayout {
    private AppCompatTextView tv_error;
    private AppCompatButton bt_reload;
    private onReloadListener mListener;

    public CommonErrorView(Context context) {
        this(context,null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with no parent and then added, so its root becomes a child of
        // this RelativeLayout; initView must run after this for findViewById to find the inner
        // views.
        addView(inflate(getContext(), R.layout.error_view, null));
        initView();
    }

    public void initView() {
        tv_error = findViewById(R.id.tv_error);
        bt_reload = findViewById(R.id.bt_reload);
        bt_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored if no listener has been set yet, or if null was passed to
                // setReloadListener.
                if (mListener != null) {
                    mListener.reload();
                }
            }
        });
    }


    public void setErrorDesc(String s) {
        tv_error.setText(s);
    }

    public void setReloadHide(boolean hide) {
        if (hide) {
            // GONE also removes the button from layout, so it takes no space, unlike INVISIBLE.
            bt_reload.setVisibility(GONE);
        } else {
            bt_reload.setVisibility(VISIBLE);
        }
    }

    public void setReloadListener(onReloadListener mListener) {
        this.mListener = mListener;
    }

    public interface onReloadListener {
        void reload();
    }
}
