/*
 * Shows the current user's avatar, name and phone, plus a list of staff entries under a header
 * row. initData and the error view's reload both issue two separate presenter requests for
 * AppContext.uId. getUserStaffInfo builds the list and getPersonInfo fills the profile views, each
 * touching only its own views. Failures arrive through getUserError.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.broadcast.NetWorkStateReceiver;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseFragment;
import com.evvarix.lishui.zhinengguanjia.modules.main.adapter.UserAdapter;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.PersonBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.StaffInfo;
import com.evvarix.lishui.zhinengguanjia.modules.main.presenter.UserPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.UserView;
import com.evvarix.lishui.zhinengguanjia.utils.ToastUtil;
import com.evvarix.lishui.zhinengguanjia.widget.CommonErrorView;

import java.util.List;

/**
 * @package: com.evvarix.lishui.zhinengguanjia.modules.main.fragment
 */
public class UserFragment extends BaseFragment<UserPresenter, UserView> implements UserView {
    private RecyclerView rv_user;
    private AppCompatImageView avatar;
    private TextView tv_name;
    private TextView tv_phone;
    private CommonErrorView common_error;

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(getContext());
    }

    @Override
    protected void initView() {
        tv_name = $(R.id.tv_name);
        tv_phone = $(R.id.tv_phone);
        rv_user = $(R.id.rv_user);
        avatar = $(R.id.avatar);
        common_error = $(R.id.common_error);
        rv_user.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initListener() {
        common_error.setReloadListener(new CommonErrorView.onReloadListener() {
            @Override
            public void reload() {
                mPresenter.loadUserStaffInfo(AppContext.uId);
                // Both requests are repeated on reload, even if only one of them failed.
                mPresenter.loadPerson(AppContext.uId);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.loadUserStaffInfo(AppContext.uId);
        mPresenter.loadPerson(AppContext.uId);
    }

    @Override
    public void getUserStaffInfo(List<StaffInfo.Staff> staffList) {
        rv_user.setVisibility(View.VISIBLE);
        common_error.setVisibility(View.GONE);
        UserAdapter userAdapter = new UserAdapter(staffList);
        // A fresh header is inflated with no parent and inserted at index 0 for each new adapter.
        userAdapter.addHeaderView(View.inflate(getContext(), R.layout.recycle_main_user_header, null), 0);
        rv_user.setAdapter(userAdapter);
    }

    @Override
    public void getPersonInfo(PersonBean.DataBean person) {
        // A null person leaves the previously shown name, phone and avatar as they were.
        if (person != null) {
            // Loads head_pic cropped to a circle, with the app icon shown while it loads and if
            // loading fails.
            Glide.with(getContext()).load(person.head_pic).apply(RequestOptions.bitmapTransform(new CircleCrop()).
                    placeholder(R.drawable.icon_app).error(R.drawable.icon_app)).into(avatar);
            tv_phone.setText(person.cellphone);
            tv_name.setText(person.realname);
        }
    }

    @Override
    public void getUserError(String message) {
        // Only when netWorkType is 0 is the list swapped for the error view. Other failures just
        // show a toast and keep the current content.
        if (NetWorkStateReceiver.netWorkType == 0) {
            rv_user.setVisibility(View.GONE);
            common_error.setVisibility(View.VISIBLE);
        }
        ToastUtil.showShort(message);
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_main_user;
    }
}
