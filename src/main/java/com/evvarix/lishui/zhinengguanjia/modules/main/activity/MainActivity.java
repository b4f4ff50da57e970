/*
 * Main screen with five tabs: a radio group at the bottom and a pager that holds the Home, Map,
 * Task, Report and User fragments in that order. The position field is shared by the radio
 * listener, the RxBus EventTab subscription, the back key and the saved state, so indexes 0 to 4
 * must agree across all of them. Other screens switch tabs by posting an EventTab with code
 * CHANGE_TAB.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.RxBus;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseActivity;
import com.evvarix.lishui.zhinengguanjia.config.Constant;
import com.evvarix.lishui.zhinengguanjia.event.EventTab;
import com.evvarix.lishui.zhinengguanjia.modules.main.adapter.MainPagerAdapter;
import com.evvarix.lishui.zhinengguanjia.modules.main.fragment.HomeFragment;
import com.evvarix.lishui.zhinengguanjia.modules.main.fragment.MapFragment;
import com.evvarix.lishui.zhinengguanjia.modules.main.fragment.ReportFragment;
import com.evvarix.lishui.zhinengguanjia.modules.main.fragment.TaskFragment;
import com.evvarix.lishui.zhinengguanjia.modules.main.fragment.UserFragment;
import com.evvarix.lishui.zhinengguanjia.modules.main.presenter.MainPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.MainView;
import com.evvarix.lishui.zhinengguanjia.widget.XViewPager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 主页
 *
 */
public class MainActivity extends BaseActivity<MainPresenter, MainView> {


    private XViewPager vp_content;

    private RadioGroup group_main;
    private AppCompatRadioButton rb_home;
    private AppCompatRadioButton rb_map;
    private AppCompatRadioButton rb_task;
    private AppCompatRadioButton rb_report;
    private AppCompatRadioButton rb_user;


    /**
     * Index of the current tab, 0 to 4 in fragment order, where 0 is Home.
     */
    private int position;
    /**
     * Also used as the bundle key when position is saved and restored.
     */
    final String TAG = MainActivity.class.getSimpleName();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Builds the explicit intent that LoginActivity uses to open this screen.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void initView() {
        vp_content = $(R.id.vp_content);
        group_main = $(R.id.group_main);
        rb_home = $(R.id.rb_home);
        rb_map = $(R.id.rb_map);
        rb_task = $(R.id.rb_task);
        rb_report = $(R.id.rb_report);
        rb_user = $(R.id.rb_user);
        vp_content.setScroll(false);
        // A limit of 5 keeps all five fragments alive once they are created, so switching tabs
        // does not rebuild them.
        vp_content.setOffscreenPageLimit(5);
    }

    @Override
    protected void initListener() {


        group_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not listed here leaves position unchanged, and the pager is set to that
                // same index again.
                switch (checkedId) {
                    case R.id.rb_home:
                        position = 0;
                        break;
                    case R.id.rb_map:
                        position = 1;
                        break;
                    case R.id.rb_task:
                        position = 2;
                        break;
                    case R.id.rb_report:
                        position = 3;
                        break;
                    case R.id.rb_user:
                        position = 4;
                        break;
                }
                // Passing false switches pages without the smooth-scroll animation.
                vp_content.setCurrentItem(position, false);

            }
        });

    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // The array order sets the page indexes and must match both the radio mapping and
        // setTabCheck.
        Fragment[] fragments = {new HomeFragment(), new MapFragment(), new TaskFragment(), new ReportFragment(), new UserFragment()};
        vp_content.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        RxBus.getInstance().toObservable(EventTab.class)
                .map(new Function<Object, EventTab>() {
                    @Override
                    public EventTab apply(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        return (EventTab) o;
                    }
                }).compose(this.<EventTab>bindToLifecycle()).subscribe(new Consumer<EventTab>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull EventTab bean) throws Exception {
                // Example: EventTab(1, 2) sets position to 2, checks rb_task and shows the Task
                // page. Events with any other code are ignored.
                if (null != bean && bean.code == Constant.CHANGE_TAB && null != vp_content) {
                    position = bean.position;
                    // Checking a button that was not already checked also fires the group's
                    // listener, which sets the same position and page before the setCurrentItem
                    // call below.
                    setTabCheck(position);
                    vp_content.setCurrentItem(bean.position, false);
                }
            }
        });
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * 设置下方tab选中
     *
     * @param position 下标
     */
    public void setTabCheck(int position) {
        switch (position) {
            case 0:
                rb_home.setChecked(true);
                break;
            case 1:
                rb_map.setChecked(true);
                break;
            case 2:
                rb_task.setChecked(true);
                break;
            case 3:
                rb_report.setChecked(true);
                break;
            case 4:
                rb_user.setChecked(true);
                break;
            // Out-of-range indexes check Home, so 7 selects rb_home.
            default:
                rb_home.setChecked(true);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On Home, back sends the whole task to the background instead of finishing, which
            // keeps this activity alive.
            if (position == 0) {
                moveTaskToBack(false);
                return false;
            } else {
                // On any other tab, back first returns to Home and consumes the key.
                position = 0;
                if (null != vp_content) {
                    setTabCheck(position);
                    vp_content.setCurrentItem(position, false);
                }
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab index is written here.
        outState.putInt(TAG, position);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the index saved under TAG back into position.
        position = savedInstanceState.getInt(TAG);
    }
}
