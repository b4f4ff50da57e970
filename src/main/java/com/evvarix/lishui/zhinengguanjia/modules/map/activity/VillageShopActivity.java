/*
 * Shows the shops of one area passed in through the launching Intent, as a divided list with the
 * area name as title. Typing in the search box sends the area's full shop list and the query to
 * the presenter. The presenter answers through getSearchList, which rebuilds the adapter from the
 * filtered list or shows the no-data view. Tapping a row opens ShopRecordActivity for that shop's
 * id. The static shopAreaBean is shared by getIntent, initData, the search listener and the item
 * clicks.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.adapter.ShopListAdapter;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopAreaBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.presenter.VillageShopPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.VillageShopView;
import com.evvarix.lishui.zhinengguanjia.widget.CommonErrorView;

import java.util.List;

public class VillageShopActivity extends BaseActivity<VillageShopPresenter, VillageShopView> implements VillageShopView {
    /**
     * Set by getIntent and overwritten in initData. Because it is static, one instance is shared
     * by every open copy of this screen.
     */
    public static ShopAreaBean shopAreaBean;
    private AppCompatEditText et_search;
    /**
     * Key for the parceled area, used both when writing the Intent and when reading it back in
     * initData.
     */
    private static String SHOP_AREA = "shop_area";
    private Toolbar toolbar;
    private AppCompatTextView tv_title;
    private CommonErrorView common_error;
    private RecyclerView rv_shop;

    //入口
    public static Intent getIntent(Context context, ShopAreaBean shopAreaBean) {
        Intent intent = new Intent(context, VillageShopActivity.class);
        Bundle b = new Bundle();
        // The area travels in the Bundle, so a screen recreated in a new process still has it.
        VillageShopActivity.shopAreaBean = shopAreaBean;
        // initData reads this parceled copy back and replaces the static field with it.
        b.putParcelable(SHOP_AREA, shopAreaBean);
        intent.putExtras(b);
        return intent;
    }


    @Override
    protected void initView() {
        toolbar = $(R.id.toolbar);
        // The toolbar's own title is blanked so that only tv_title, filled with the area name in
        // initData, is shown.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        tv_title = $(R.id.tv_title);
        common_error = $(R.id.common_error);
        rv_shop = $(R.id.rv_shop);
        et_search = $(R.id.et_search);
        rv_shop.setLayoutManager(new LinearLayoutManager(this));

        // Draws the shape_map_item_divider drawable between rows of the vertical list.
        DividerItemDecoration shopDecoration = new DividerItemDecoration(VillageShopActivity.this, DividerItemDecoration.VERTICAL);
        shopDecoration.setDrawable(ContextCompat.getDrawable(VillageShopActivity.this, R.drawable.shape_map_item_divider));
        rv_shop.addItemDecoration(shopDecoration);

    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including clearing the box, passes the area's full list, not the
                // currently shown one. So each search filters all shops afresh, and the result
                // comes back through getSearchList.
                mPresenter.getSearchList(shopAreaBean.shopList, s.toString());
            }
        });

    }

    @Override
    protected void initData() {
        // Replaces the static field with the instance parceled into the Intent. If the extra is
        // missing, the next line fails with a NullPointerException.
        shopAreaBean = getIntent().getParcelableExtra(SHOP_AREA);
        //添加标题
        tv_title.setText(shopAreaBean.areaName);

        // With no shops, no adapter is set and the error view shows the no-data text. Reload is
        // hidden because there is nothing to fetch again.
        if (shopAreaBean.shopList.size() > 0) {
            final ShopListAdapter shopListAdapter = new ShopListAdapter(shopAreaBean.shopList);
            shopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position indexes the full area list, which is the list this adapter was
                    // built from.
                    startActivity(ShopRecordActivity.getIntent(VillageShopActivity.this, shopAreaBean.shopList.get(position).id));
                }
            });
            rv_shop.setAdapter(shopListAdapter);
        } else {
            common_error.setVisibility(View.VISIBLE);
            common_error.setReloadHide(true);
            common_error.setErrorDesc(getResources().getString(R.string.no_data));
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_map_village_shop;
    }

    @Override
    protected VillageShopPresenter createPresenter() {
        return new VillageShopPresenter(this);
    }

    @Override
    public void getSearchList(final List<ShopBean.DataBean> shopList) {
        // A null list and an empty list are treated alike: the list is hidden and the no-data view
        // is shown.
        if (shopList != null && shopList.size() > 0) {
            rv_shop.setVisibility(View.VISIBLE);
            common_error.setVisibility(View.GONE);
            final ShopListAdapter shopListAdapter = new ShopListAdapter(shopList);
            shopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Uses the captured filtered list, because positions now refer to it. Reading
                    // shopAreaBean.shopList here would open the wrong shop after a search, for
                    // example row 0 of the results rather than row 0 of all shops.
                    startActivity(ShopRecordActivity.getIntent(VillageShopActivity.this, shopList.get(position).id));
                }
            });
            rv_shop.setAdapter(shopListAdapter);
        } else {
            common_error.setVisibility(View.VISIBLE);
            common_error.setReloadHide(true);
            rv_shop.setVisibility(View.GONE);
            common_error.setErrorDesc(getResources().getString(R.string.no_data));
        }

    }
}
