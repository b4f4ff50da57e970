/*
 * Presenter for a SignView, created on BasePresenter with a Context; upLoadFile takes a file, an
 * int diff and a case id.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.presenter;

import android.content.Context;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.SignView;

import java.io.File;

public class SignPresenter extends BasePresenter<SignView> {
    public SignPresenter(Context context) {
        super(context);
    }

    public void upLoadFile(File file, int diff, int caseId) {
    }
}
