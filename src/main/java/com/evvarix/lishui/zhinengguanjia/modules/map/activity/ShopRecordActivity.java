/*
 * Shows the records of one shop in two tabs, the sample list (type 0, the default) and the self
 * list (type 1), each filtered by a search box. The shop id comes from the launch intent. The load
 * handler stores both lists and filters the selected one. Filter results arrive through
 * getSearchSamples or getSearchSelf. setDatAndTip then shows the list that matches type, or a
 * no-data view when that list is empty. Tapping a sample opens an examination screen by its case
 * id, and tapping a self record opens a web report by its url.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.adapter.SampleShopInfoAdapter;
import com.evvarix.lishui.zhinengguanjia.modules.map.adapter.SelfShopInfoAdapter;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopInfoBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.presenter.RecordPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.RecordView;
import com.evvarix.lishui.zhinengguanjia.utils.ToastUtil;
import com.evvarix.lishui.zhinengguanjia.widget.CommonErrorView;

import java.util.ArrayList;
import java.util.List;

public class ShopRecordActivity extends BaseActivity<RecordPresenter, RecordView> implements RecordView {

    private Toolbar toolbar;
    private RecyclerView rv_shop;
    private AppCompatEditText et_search;
    private RadioGroup rg_shop;
    private int shopId;
    /**
     * One key serves both the intent extra and the saved instance state.
     */
    private static String SHOP_ID = "shop_id";
    /**
     * Full lists from the last load; searches always filter these, never a previous result.
     */
    private List<ShopInfoBean.DataBean.ZijianBean> selfList = new ArrayList<>();
    private List<ShopInfoBean.DataBean.JianchaBean> sampleList = new ArrayList<>();
    /**
     * 0 selects the sample tab and 1 the self tab. It starts at 0 and decides which list is
     * filtered and shown.
     */
    private int type;
    private CommonErrorView common_error;

    /**
     * Builds the launch intent carrying the id of the shop to load.
     */
    public static Intent getIntent(Context context, int shopId) {
        Intent intent = new Intent(context, ShopRecordActivity.class);
        intent.putExtra(SHOP_ID, shopId);
        return intent;
    }

    @Override
    protected void initView() {
        toolbar = $(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        common_error = $(R.id.common_error);
        rv_shop = $(R.id.rv_shop);
        et_search = $(R.id.et_search);
        rv_shop.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_map_item_divider));
        rv_shop.addItemDecoration(itemDecoration);
        rg_shop = $(R.id.rg_shop);
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rg_shop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each tab filters its own full list with the current text. Other ids leave type
                // unchanged and do nothing.
                switch (i) {
                    case R.id.rb_sample:
                        type = 0;
                        mPresenter.getSearchSampleList(sampleList, et_search.getText().toString());
                        break;
                    case R.id.rb_self:
                        type = 1;
                        mPresenter.getSearchSelfList(selfList, et_search.getText().toString());
                        break;
                    default:
                        break;
                }
            }
        });

        common_error.setReloadListener(new CommonErrorView.onReloadListener() {
            @Override
            public void reload() {
                // Reload asks for the same shop again, using the id kept in the field.
                mPresenter.loadShopInfo(shopId);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit filters only the list of the selected tab.
                searchSelectedTab();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra gives id 0, which is requested like any other id.
        shopId = getIntent().getIntExtra(SHOP_ID, 0);
        mPresenter.loadShopInfo(shopId);
    }

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_map_shop_record;
    }

    @Override
    public void getShopInfo(ShopInfoBean.DataBean infoBean) {
        // Both lists are replaced before filtering, so later tab switches and searches use the new
        // data.
        selfList = infoBean.zijian;
        sampleList = infoBean.jiancha;
        // The tab may change while loading, so the selected one is filtered.
        searchSelectedTab();
    }

    /**
     * Filters only the list of the selected tab with the search text.
     */
    private void searchSelectedTab() {
        if (type == 0) {
            mPresenter.getSearchSampleList(sampleList, et_search.getText().toString());
        } else {
            mPresenter.getSearchSelfList(selfList, et_search.getText().toString());
        }
    }

    @Override
    public void getShopInfoError(String msg) {
        ToastUtil.showShort(msg);
        // Unlike the empty-result view, the load error keeps the reload button visible.
        common_error.setVisibility(View.VISIBLE);
        common_error.setReloadHide(false);
    }

    @Override
    public void getSearchSamples(List<ShopInfoBean.DataBean.JianchaBean> searchSamplelist) {
        // The other list is passed as null, because setDatAndTip reads only the one for the
        // current type.
        setDatAndTip(null, searchSamplelist);
    }

    @Override
    public void getSearchSelf(List<ShopInfoBean.DataBean.ZijianBean> searchSelfList) {
        setDatAndTip(searchSelfList, null);
    }

    /**
     * Hides the error view first, then shows the list that matches type with a new adapter. A null
     * or empty list turns into the no-data view through showCommon. The parameters shadow the
     * fields, so the click listeners open the item at the clicked position of the filtered list.
     */
    public void setDatAndTip(final List<ShopInfoBean.DataBean.ZijianBean> selfList, final List<ShopInfoBean.DataBean.JianchaBean> sampleList) {
        common_error.setVisibility(View.GONE);
        rv_shop.setVisibility(View.VISIBLE);
        if (type == 0) {
            //检查报告
            if (sampleList != null && sampleList.size() > 0) {
                SampleShopInfoAdapter adapter = new SampleShopInfoAdapter(sampleList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        startActivity(ExaminationActivity.getIntent(ShopRecordActivity.this, sampleList.get(position).caseid));
                    }
                });
                rv_shop.setAdapter(adapter);
            } else {
                showCommon();
            }
        } else {
            //自检报告
            if (selfList != null && selfList.size() > 0) {
                SelfShopInfoAdapter adapter = new SelfShopInfoAdapter(selfList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        startActivity(WebReportActivity.getIntent(ShopRecordActivity.this, selfList.get(position).url));
                    }
                });
                rv_shop.setAdapter(adapter);
            } else {
                showCommon();
            }
        }
    }

    /**
     * No-data state: the list is hidden, the no-data message is shown and the reload button is
     * hidden.
     */
    public void showCommon() {
        common_error.setVisibility(View.VISIBLE);
        rv_shop.setVisibility(View.GONE);
        common_error.setReloadHide(true);
        common_error.setErrorDesc(getResources().getString(R.string.no_data));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that, after the activity is recreated, the restored id is used by later
        // reloads.
        outState.putInt(SHOP_ID, shopId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        shopId = savedInstanceState.getInt(SHOP_ID);
    }
}
