/*
 * Blocks special characters in EditText input through a lazily created singleton whose constructor
 * ignores the context it is given. The installed filter checks each inserted range against a
 * single-character pattern of ASCII and full-width punctuation.
 */
package com.evvarix.lishui.zhinengguanjia.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入限制工具
 */
public class InputUtil {

    /**
     * Letters, digits, CJK characters and spaces are not in the set, so text such as a Chinese
     * name with letters and numbers is accepted.
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?\\\\\"！￥…（）—【】‘；：”“’。，、？]");

    private static InputUtil instance;

    private InputUtil(Context context) {
    }

    public static InputUtil getInstance(Context context) {
        if (instance == null) {
            instance = new InputUtil(context);
        }
        return instance;
    }

    /**
     * 禁止输入特殊字符
     */
    public void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One special character anywhere in the inserted range rejects the whole
                // insertion; replacing the text with "a;b" inserts nothing.
                if (SPECIAL_CHAR.matcher(source.subSequence(start, end)).find()) {
                    return "";
                }
                // Returning null keeps the inserted text unchanged.
                return null;
            }
        };
        // setFilters replaces any filters already on the field, such as a maximum length.
        editText.setFilters(new InputFilter[]{filter});
    }
}
