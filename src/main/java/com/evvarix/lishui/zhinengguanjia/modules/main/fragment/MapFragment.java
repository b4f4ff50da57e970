/*
 * Shows task locations as map markers, with a radio filter and a text search. Data moves in a
 * chain: initData asks the presenter for all tasks, and getOmTask keeps them and requests the
 * getWarnShopTask subset. Then getWarnShopTask or getCompleteTask keeps the chosen subset and
 * requests a text search on it, and getSearchTask redraws the map. Markers are added on a
 * background thread, which each new search stops and waits for before it clears the map. Tapping a
 * marker shows a label above it, and tapping the label opens that shop's record screen.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseFragment;
import com.evvarix.lishui.zhinengguanjia.config.Constant;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.presenter.MapPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.MapView;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.ShopListActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.ShopRecordActivity;
import com.evvarix.lishui.zhinengguanjia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends BaseFragment<MapPresenter,MapView> implements MapView, BaiduMap.OnMarkerClickListener{

    private TextureMapView mBaiduMapView;
    private BaiduMap mBaiduMap;
    /**
     * Full result from getOmTask. Both radio filters start from this list.
     */
    private List<TaskBean.DataBean> taskList = new ArrayList<>();
    /**
     * Current filter result. The search text is always applied to this list, not to taskList.
     */
    private List<TaskBean.DataBean> modelTaskList = new ArrayList<>();
    private List<TaskBean.DataBean> searchTaskList = new ArrayList<>();
    private BitmapDescriptor bitmapDescriptor;
    private AppCompatButton cb_look;
    private RadioGroup rg_map;
    private AppCompatEditText et_search;
    /**
     * Runs MarkRunable for the latest search. It is null before the first non-empty result.
     */
    private Thread markThread;

    @Override
    protected MapPresenter createPresenter() {
        return new MapPresenter(getContext());
    }

    @Override
    protected void initView() {
        rg_map = $(R.id.rg_map);
        cb_look = $(R.id.cb_look);
        cb_look.setClickable(true);
        et_search = $(R.id.et_search);
        mBaiduMapView = $(R.id.map_view);
        mBaiduMap = mBaiduMapView.getMap();
        mBaiduMapView.showZoomControls(false);
        mBaiduMap.setOnMarkerClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts the load chain. The result arrives in getOmTask, or in getOmTaskError on failure.
        mPresenter.getOmAllTask(AppContext.uId);
    }
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The map view follows the fragment's lifecycle: it is resumed here, paused in onPause and
        // destroyed in onDestroy.
        mBaiduMapView.onResume();
    }

    @Override
    protected void initListener() {
        cb_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ShopListActivity.getIntent(getContext()));
            }
        });
        rg_map.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Both choices filter the full taskList, not the current result. Any other checked
                // id is ignored.
                switch (i) {
                    case R.id.rb_warm:
                        mPresenter.getWarnShopTask(taskList);
                        break;
                    case R.id.rb_normal:
                        mPresenter.getCompleteTask(taskList);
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
                // Each keystroke searches modelTaskList again with the whole current text, so
                // clearing the box brings back the full filter result.
                mPresenter.getSearchTask(modelTaskList,editable.toString());
            }
        });
    }

    public void setMapMark(TaskBean.DataBean data) {
        // State 3 always gets task_already_location. For any other state, qianming 0 gives
        // task_wait_location and any other value gives task_no_location; for example, states 4
        // with qianming 1 shows task_no_location.
        if (data.states == 3) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.task_already_location);
        } else if (data.states == 4) {
            if (data.qianming == 0) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.task_wait_location);
            } else {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.task_no_location);
            }
        } else {
            if (data.qianming == 0) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.task_wait_location);
            } else {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.task_no_location);
            }
        }
        LatLng latLng = new LatLng(data.lat, data.lng);
        // shopid is stored in the marker's extras so that onMarkerClick can open the right shop
        // record later.
        Bundle bundle = new Bundle(1);
        bundle.putInt("shopid",data.shopid);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .title(data.shopName)
                .extraInfo(bundle);
        mBaiduMap.addOverlay(option);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            TextView button = new TextView(getActivity());
            button.setBackgroundResource(R.drawable.location_tips);
            button.setPadding(50, 20, 50, 50);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setText(marker.getTitle());
            LatLng latLng = marker.getPosition();
            // Shift the info window 47 pixels above the marker
            Point cenpt= mBaiduMap.getProjection().toScreenLocation(latLng);
            cenpt.y -= 47;
            // The shifted point is turned back into a LatLng, so the InfoWindow below is placed
            // there with a y offset of 0.
            LatLng ll=mBaiduMap.getProjection().fromScreenLocation(cenpt);
            InfoWindow mInfoWindow = new InfoWindow(button, ll, 0);
            mBaiduMap.showInfoWindow(mInfoWindow);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBaiduMap.hideInfoWindow();
                    // This reads the shopid that setMapMark put into this marker's extras.
                    Bundle bundle  = marker.getExtraInfo();
                    startActivity(ShopRecordActivity.getIntent(getActivity(),bundle.getInt("shopid")));
                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }
        return false;
    }

    @Override
    public void getOmTask(List<TaskBean.DataBean> task) {
        // Keeps the full list, then requests the getWarnShopTask subset whichever radio button is
        // checked.
        taskList = task;
        mPresenter.getWarnShopTask(task);
    }

    @Override
    public void getWarnShopTask(List<TaskBean.DataBean> searchList) {
        modelTaskList = searchList;
        // Asks any running marker thread to stop early. getSearchTask interrupts it again and
        // waits for it.
        if (markThread != null) {
            markThread.interrupt();
        }
        // Reapplies the text already in the search box, so switching filters keeps the search.
        mPresenter.getSearchTask(modelTaskList,et_search.getText().toString());
    }

    @Override
    public void getCompleteTask(List<TaskBean.DataBean> searchList) {
        modelTaskList = searchList;
        if (markThread != null) {
            markThread.interrupt();
        }
        mPresenter.getSearchTask(modelTaskList,et_search.getText().toString());
    }

    @Override
    public void getSearchTask(List<TaskBean.DataBean> task) {
        searchTaskList = task;
        // The previous marker thread is stopped and waited for, then old markers are cleared, so
        // only the latest search result is shown.
        if (markThread != null) {
            markThread.interrupt();
            try {
                // Waiting for the old thread to end means none of its markers can be added after
                // the clear below.
                markThread.join();
            } catch (InterruptedException e) {
                // If this thread is interrupted while waiting, its interrupt flag is restored and
                // the clear still goes ahead.
                Thread.currentThread().interrupt();
            }
        }
        mBaiduMap.clear();
        // A null or empty result adds no markers. Instead, the map animates to the default centre
        // at zoom 13 over 1000 ms.
        if (searchTaskList != null && searchTaskList.size() > 0) {
            markThread = new Thread(new MarkRunable());
            markThread.start();
        } else {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(Constant.DEFAULT_LAT,Constant.DEFAULT_LNG),13);
            mBaiduMap.animateMapStatus(update,1000);
        }
    }

    @Override
    public void getOmTaskError(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_main_map;
    }

    @Override
    public void onPause() {
        super.onPause();
        mBaiduMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBaiduMapView.onDestroy();
    }

    /**
     * Walks searchTaskList and skips any task whose lat or lng is not above 0. It checks the
     * interrupt flag before each task, so a new search stops it between markers. For [(0, 0),
     * (30.1, 120.2), (30.3, 120.4)], the first is skipped, the camera animates to (30.1, 120.2) at
     * zoom 13, and two markers are added.
     */
    private class MarkRunable implements Runnable {
        int index = 0;
        @Override
        public void run() {
            for (TaskBean.DataBean task : searchTaskList) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                if (task.lat > 0 && task.lng > 0) {
                    // index becomes 1 after the first placed task, so the camera moves only once
                    // per search.
                    if (index == 0) {
                        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(task.lat,task.lng),13);
                        mBaiduMap.animateMapStatus(update,1000);
                        index ++;
                    }
                    setMapMark(task);
                }
            }
        }
    }
}
