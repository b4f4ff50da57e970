/*
 * An AppCompatEditText with only the three standard constructors passed through to the parent; the
 * two-argument one is what layout inflation calls, so it can be placed in XML and behaves like its
 * parent.
 */
package com.evvarix.lishui.zhinengguanjia.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 登录输入框
 */
public class LoginEditText extends AppCompatEditText {

    public LoginEditText(Context context) {
        super(context);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
