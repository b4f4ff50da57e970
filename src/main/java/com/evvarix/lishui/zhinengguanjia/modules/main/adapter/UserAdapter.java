/*
 * Binds StaffInfo.Staff entries to rows of the recycle_main_user_item layout. BaseQuickAdapter
 * calls convert once per row with that row's entry.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.StaffInfo;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<StaffInfo.Staff,BaseViewHolder> {
    AppCompatTextView titletv;

    public UserAdapter(@Nullable List<StaffInfo.Staff> data) {
        super(R.layout.recycle_main_user_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StaffInfo.Staff user) {
        // FirstName fills the name view and userNum fills the phone view, both shown as stored.
        baseViewHolder.setText(R.id.tv_name,user.FirstName);
        baseViewHolder.setText(R.id.tv_phone,user.userNum);
    }
}
