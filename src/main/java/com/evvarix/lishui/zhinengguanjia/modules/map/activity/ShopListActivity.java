/*
 * Shows the shops for AppContext.uId either as markers on a Baidu map or as a list grouped with
 * their villages, and filters them as the user types in a search box. Loading runs as a chain:
 * villages are fetched first, then shops. The shop handler asks the presenter to group the shops
 * and to filter them with the current text. The filtered result is kept in searchList. It is drawn
 * either by a background MarkRunnable thread that adds markers, or by binding it into the stored
 * area groups for the list. shopType, set by the radio tabs, decides which of the two a new result
 * goes to.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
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
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseActivity;
import com.evvarix.lishui.zhinengguanjia.config.Constant;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.VillageBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.adapter.ShopListVillageAdapter;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopAreaBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.presenter.ShopListPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.ShopListView;
import com.evvarix.lishui.zhinengguanjia.utils.ToastUtil;
import com.evvarix.lishui.zhinengguanjia.widget.CommonErrorView;

import java.util.ArrayList;
import java.util.List;

public class ShopListActivity extends BaseActivity<ShopListPresenter, ShopListView> implements ShopListView, BaiduMap.OnMarkerClickListener {

    private Toolbar toolbar;
    private AppCompatEditText et_search;
    private RadioGroup rg_shop;
    private MapView mBaiduMapView;
    private BaiduMap mBaiduMap;
    private RecyclerView rv_shop;
    /**
     * Full shop list from the last load; every search filters this list, never a previous result.
     */
    private List<ShopBean.DataBean> originList = new ArrayList<>();
    /**
     * Latest filtered result; the marker thread reads it and list mode binds it.
     */
    private List<ShopBean.DataBean> searchList = new ArrayList<>();
    /**
     * Villages from the first request, kept so the shop result can be grouped by them.
     */
    private List<VillageBean.DataBean> originVillage = new ArrayList<>();
    /**
     * Area groups last set through getShopAreaList; list mode binds search results into these.
     */
    private List<ShopAreaBean> shopAreaList = new ArrayList<>();
    private BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.task_already_location);
    /**
     * 0 shows the map and 1 the grouped list; it starts at 0 and decides where search results and
     * load errors go.
     */
    private int shopType;
    /**
     * The most recently started marker thread. Choosing the list tab interrupts it, and a new
     * search or map mode stops it before the map is cleared.
     */
    private Thread markThread;
    private CommonErrorView common_error;

    public static Intent getIntent(Context context) {
        return new Intent(context, ShopListActivity.class);
    }

    @Override
    protected void initView() {
        toolbar = $(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        et_search = $(R.id.et_search);
        rg_shop = $(R.id.rg_shop);
        rv_shop = $(R.id.rv_shop);
        rv_shop.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_map_item_divider));
        rv_shop.addItemDecoration(itemDecoration);
        common_error = $(R.id.common_error);
        mBaiduMapView = $(R.id.map_view);
        mBaiduMap = mBaiduMapView.getMap();
        mBaiduMapView.showZoomControls(false);
        mBaiduMap.setOnMarkerClickListener(this);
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
                // The list tab only interrupts the marker thread and does not wait for it. The map
                // tab and any other id fall back to map mode, where showListOrMap stops drawing
                // and starts it again.
                switch (i) {
                    case R.id.rb_list:
                        if (markThread != null) {
                            markThread.interrupt();
                        }
                        shopType = 1;
                        showListOrMap();
                        break;
                    case R.id.rb_map:
                        shopType = 0;
                        showListOrMap();
                        break;
                    default:
                        shopType = 0;
                        showListOrMap();
                        break;
                }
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
                // Each edit filters the full originList again with the whole current text, so
                // deleting characters widens the result again.
                mPresenter.getSearchShop(originList, editable.toString());
            }
        });
        common_error.setReloadListener(new CommonErrorView.onReloadListener() {
            @Override
            public void reload() {
                // A reload starts the chain again from the villages, which the grouping needs.
                mPresenter.getVillages(AppContext.uId);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getVillages(AppContext.uId);
    }

    @Override
    protected ShopListPresenter createPresenter() {
        return new ShopListPresenter(this);
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        try {
            TextView locationTip = new TextView(this);
            locationTip.setBackgroundResource(R.drawable.location_tips);
            locationTip.setPadding(50, 20, 50, 50);
            locationTip.setTextColor(getResources().getColor(R.color.white));
            locationTip.setText(marker.getTitle());

            //获取地图marker的位置坐标
            LatLng markerPosition = marker.getPosition();
            //用markerPosition将经纬度转化为屏幕上点的坐标
            Point pointPosition = mBaiduMap.getProjection().toScreenLocation(markerPosition);
            //将坐标Y轴方向偏移量
            pointPosition.y -= 47;
            //将屏幕点的坐标转化为经纬度
            LatLng newLatLng = mBaiduMap.getProjection().fromScreenLocation(pointPosition);

            // The anchor was moved 47 screen pixels up from the marker before it was converted
            // back, so the label sits above the icon; the yOffset here is therefore 0. Example: a
            // marker at screen y 600 gets its label anchored at y 553.
            InfoWindow infoWindow = new InfoWindow(locationTip, newLatLng, 0);
            mBaiduMap.showInfoWindow(infoWindow);

            locationTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBaiduMap.hideInfoWindow();

                    Bundle bundle = marker.getExtraInfo();
                    // Reads the id under the same "shopid" key that setMarker wrote.
                    startActivity(ShopRecordActivity.getIntent(getApplicationContext(), bundle.getInt("shopid")));
                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }

        return false;
    }

    /**
     * Adds one marker at the shop's coordinates. It is titled with the shop name and carries the
     * shop id in a one-entry bundle for onMarkerClick.
     */
    public void setMarker(ShopBean.DataBean dataBean) {
        //定义Maker坐标点
        LatLng point = new LatLng(dataBean.lat, dataBean.lng);
        //构建MarkerOption，用于在地图上添加Marker
        //在地图上添加Marker，并显示
        Bundle bundle = new Bundle(1);
        bundle.putInt("shopid", dataBean.id);

        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmapDescriptor)
                .title(dataBean.shopName)
                .extraInfo(bundle);
        mBaiduMap.addOverlay(option);
    }

    @Override
    public void getShopList(List<ShopBean.DataBean> shopList) {
        // Replaces the full list, so later searches from the text box filter the new data.
        originList = shopList;
        mPresenter.buildShopAreaList(originVillage, originList);
        // Filters at once with whatever is already typed, so a search entered during loading still
        // applies.
        mPresenter.getSearchShop(shopList, et_search.getText().toString());
    }

    @Override
    public void getShopListError(String msg) {
        ToastUtil.showShort(msg);
        // In map mode the error is only toasted; the error view with its reload button appears
        // only in list mode.
        if (shopType == 1) {
            common_error.setVisibility(View.VISIBLE);
            common_error.setReloadHide(false);
        }
    }

    @Override
    public void getVillageList(List<VillageBean.DataBean> villageList) {
        originVillage = villageList;
        // Shops are requested only after the villages arrive, so grouping has the village list.
        mPresenter.getShopList(AppContext.uId);
    }

    @Override
    public void getVillageError(String msg) {
        if (shopType == 1) {
            common_error.setVisibility(View.VISIBLE);
            common_error.setReloadHide(false);
        }
        ToastUtil.showShort(msg);
    }

    @Override
    public void getShopAreaList(List<ShopAreaBean> shopAreaList) {
        // Only stored here; it is used the next time a search result is bound in list mode.
        this.shopAreaList = shopAreaList;
    }

    @Override
    public void getSearchList(List<ShopBean.DataBean> shopList) {
        searchList = shopList;
        if (shopType == 0) {
            // Stops the previous marker thread and removes its markers before the new result is
            // drawn.
            stopMarkThread();
            mBaiduMap.clear();
            // An empty or null result starts no thread. The map stays cleared and moves to the
            // default center at zoom 13 over 1000 ms.
            if (shopList != null && shopList.size() > 0) {
                // Each thread gets a new MarkRunnable, so its first-marker counter starts at zero.
                markThread = new Thread(new MarkRunnable());
                markThread.start();
            } else {
                //定义地图状态
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                        .newLatLngZoom(new LatLng(Constant.DEFAULT_LAT, Constant.DEFAULT_LNG), 13f);
                //改变地图状态
                mBaiduMap.animateMapStatus(mapStatusUpdate, 1000);
            }
        } else {
            // List mode: the presenter groups the filtered shops into the stored areas.
            mPresenter.bindSearchList(shopAreaList, shopList);
        }
    }

    @Override
    public void getSearchInShopAreaList(List<ShopAreaBean> shopAreaList) {
        showDataAndTip(shopAreaList);
    }

    /**
     * Switches the visible view for shopType and redraws from the stored searchList without
     * running a new search.
     */
    public void showListOrMap() {
        if (shopType == 0) {
            //显示地图
            mBaiduMapView.setVisibility(View.VISIBLE);
            rv_shop.setVisibility(View.GONE);
            common_error.setVisibility(View.GONE);
            stopMarkThread();
            mBaiduMap.clear();
            markThread = new Thread(new MarkRunnable());
            markThread.start();
        } else {
            //显示列表
            mBaiduMapView.setVisibility(View.GONE);
            rv_shop.setVisibility(View.VISIBLE);
            mPresenter.bindSearchList(shopAreaList, searchList);
        }
    }

    /**
     * Interrupts the thread and then blocks until it ends, so no marker from an old result is
     * added after the map is cleared. If the waiting thread is itself interrupted, its interrupt
     * flag is set again.
     */
    private void stopMarkThread() {
        if (markThread != null) {
            markThread.interrupt();
            try {
                markThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * With data, a new adapter replaces the old one. With none, the list is hidden and the no-data
     * view is shown with its reload button hidden; load errors show that button instead.
     */
    public void showDataAndTip(final List<ShopAreaBean> shopAreaList) {
        if (shopAreaList != null && shopAreaList.size() > 0) {
            common_error.setVisibility(View.GONE);
            rv_shop.setVisibility(View.VISIBLE);
            ShopListVillageAdapter adapter = new ShopListVillageAdapter(shopAreaList);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The loop finds the first group with the clicked area id. At the latest it
                    // matches at the clicked position itself, and the clicked group is the one
                    // opened.
                    int areaId = shopAreaList.get(position).areaId;
                    for (ShopAreaBean org : shopAreaList) {
                        if (org.areaId == areaId) {
                            startActivity(VillageShopActivity.getIntent(ShopListActivity.this, shopAreaList.get(position)));
                            break;
                        }
                    }
                }
            });
            rv_shop.setAdapter(adapter);
        } else {
            rv_shop.setVisibility(View.GONE);
            common_error.setVisibility(View.VISIBLE);
            common_error.setErrorDesc(getResources().getString(R.string.no_data));
            common_error.setReloadHide(true);
        }
    }

    /**
     * Adds a marker for every shop in searchList whose latitude and longitude are both positive,
     * and skips the others. It centers the map once, on the first such shop. The interrupt flag is
     * checked before each shop, so stopMarkThread ends the loop between markers.
     */
    public class MarkRunnable implements Runnable {
        int count = 0;

        @Override
        public void run() {
            for (ShopBean.DataBean shop : searchList) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                if (shop.lat > 0 && shop.lng > 0) {
                    // Example: with shops at (0,0), (28.4,119.9) and (28.5,120.0), the first is
                    // skipped. The second moves the camera there at zoom 13 over 1000 ms and
                    // raises count to 1. The third only gets a marker.
                    if (count == 0) {
                        //定义地图状态
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                                .newLatLngZoom(new LatLng(shop.lat, shop.lng), 13f);
                        //改变地图状态
                        mBaiduMap.animateMapStatus(mapStatusUpdate, 1000);
                        count++;
                    }

                    setMarker(shop);
                }
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_map_shop_list;
    }
}
