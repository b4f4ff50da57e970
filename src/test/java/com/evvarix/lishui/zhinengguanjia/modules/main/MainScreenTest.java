/*
 * Exercises the main screen's tabbed pager and the map, task, report and user pages it hosts.
 * main(userId) sets AppContext.uId before starting the activity, because the pages load their data
 * during startup and the fixtures answer by that id. fragment() and page() find a hosted page by
 * its class, and failThenReload() and markers() carry steps shared by several tests. Pages load
 * asynchronously, so checks on loaded content go through waitFor or rows.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main;

import static com.evvarix.lishui.zhinengguanjia.TestSupport.ZHANGSAN;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.follow;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.rows;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.start;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.text;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.broadcast.NetWorkStateReceiver;
import com.evvarix.lishui.zhinengguanjia.modules.main.activity.MainActivity;
import com.evvarix.lishui.zhinengguanjia.modules.main.fragment.MapFragment;
import com.evvarix.lishui.zhinengguanjia.modules.main.fragment.ReportFragment;
import com.evvarix.lishui.zhinengguanjia.modules.main.fragment.TaskFragment;
import com.evvarix.lishui.zhinengguanjia.modules.main.fragment.UserFragment;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.ShopListActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.ShopRecordActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.WebReportActivity;
import com.evvarix.lishui.zhinengguanjia.modules.task.activity.TaskListActivity;
import com.evvarix.lishui.zhinengguanjia.widget.XViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * uId is a static field that is read when the pages load, so it has to be set before start and
     * each test sets it itself.
     */
    private MainActivity main(int userId) {
        AppContext.uId = userId;
        return start(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication()));
    }

    /**
     * Returns the first attached fragment of the given class, or fails the test with an
     * AssertionError naming that class.
     */
    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Reaching here means the main screen hosts no page of this class.
        throw new AssertionError(type);
    }

    private static View page(MainActivity main, Class<? extends Fragment> type) {
        return fragment(main, type).getView();
    }

    private static int currentTab(MainActivity main) {
        // The pager's current item is the tab index, for example 0 for home, 2 for tasks, 3 for
        // reports and 4 for the user page.
        return ((XViewPager) main.findViewById(R.id.vp_content)).getCurrentItem();
    }

    /** Waits for the page's load-failure view, reloads it as Zhangsan and waits for his two rows. */
    private static View failThenReload(View page, int listId) {
        View error = page.findViewById(R.id.common_error);
        // The failure arrives asynchronously, so the test waits for the error view instead of
        // checking it at once.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("加载失败", text(error.findViewById(R.id.tv_error)));
        // Switching to the ZHANGSAN id before pressing reload makes the retried request succeed,
        // so the list then fills with two rows.
        AppContext.uId = ZHANGSAN;
        error.findViewById(R.id.bt_reload).performClick();
        rows(page.findViewById(listId), 2);
        return error;
    }

    /**
     * Titles are kept in the map's marker order, so comparing them with a list also checks the
     * order.
     */
    private static List<String> markers(BaiduMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void homeCardsAndTabsSwitchPagesBackReturnsHomeAndTheTabSurvivesRecreation() {
        AppContext.uId = ZHANGSAN;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The report card on the home page jumps to tab 3 and also checks the matching radio
        // button.
        main.findViewById(R.id.cb_report).performClick();
        waitFor(() -> currentTab(main) == 3);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_report)).isChecked());
        ((RadioButton) main.findViewById(R.id.rb_user)).setChecked(true);
        // Checking a radio button moves the pager at once, without waiting.
        assertEquals(4, currentTab(main));
        // The pager does not handle a touch, so pages change only through the tabs and cards.
        assertFalse(((XViewPager) main.findViewById(R.id.vp_content)).onTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0)));

        // Back on any tab other than home is consumed and returns to tab 0, while back on home is
        // not consumed and does not finish the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, currentTab(main));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());

        ((RadioButton) main.findViewById(R.id.rb_task)).setChecked(true);
        // After recreation the task tab, index 2, is restored with its radio button checked.
        MainActivity recreated = controller.recreate().get();
        assertEquals(2, currentTab(recreated));
        assertTrue(((RadioButton) recreated.findViewById(R.id.rb_task)).isChecked());
        recreated.findViewById(R.id.cb_report).performClick();
        waitFor(() -> currentTab(recreated) == 3);
        // The destroyed activity no longer follows the home cards.
        assertEquals(2, currentTab(main));
    }

    @Test
    public void mapTabFiltersSearchesAndMarksTasksAndOpensShops() {
        MainActivity main = main(ZHANGSAN);
        View page = page(main, MapFragment.class);
        BaiduMap map = ((TextureMapView) page.findViewById(R.id.map_view)).getMap();
        // The first filter shows a single marker, drawn with the task_already_location icon.
        waitFor(() -> markers(map).equals(Arrays.asList("城东便利店")));
        assertEquals(R.drawable.task_already_location, map.getMarkers().get(0).getIcon().getResourceId());

        ((RadioButton) page.findViewById(R.id.rb_normal)).setChecked(true);
        // The rb_normal filter shows three markers, each with an icon for its status.
        waitFor(() -> markers(map).size() == 3);
        assertEquals(Arrays.asList("东门小吃店", "西街超市", "西门面馆"), markers(map));
        assertEquals(Arrays.asList(R.drawable.task_wait_location, R.drawable.task_no_location, R.drawable.task_wait_location),
                Arrays.asList(map.getMarkers().get(0).getIcon().getResourceId(),
                        map.getMarkers().get(1).getIcon().getResourceId(),
                        map.getMarkers().get(2).getIcon().getResourceId()));

        ((EditText) page.findViewById(R.id.et_search)).setText("西门街");
        // The search text narrows the markers to one matching shop.
        waitFor(() -> markers(map).equals(Arrays.asList("西门面馆")));
        Marker marker = map.getMarkers().get(0);
        // onMarkerClick is called directly to open the info window, and clicking that window
        // starts ShopRecordActivity with shop_id 205.
        fragment(main, MapFragment.class).onMarkerClick(marker);
        map.getInfoWindow().getView().performClick();
        Intent record = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(205, record.getIntExtra("shop_id", 0));

        ((EditText) page.findViewById(R.id.et_search)).setText("没有这家店");
        // A search that matches nothing clears every marker and leaves the map at zoom 13.
        waitFor(() -> map.getMarkers().isEmpty() && map.getMapStatus().zoom == 13);

        // cb_look opens the shop list.
        page.findViewById(R.id.cb_look).performClick();
        follow(main, ShopListActivity.class);
    }

    @Test
    public void taskTabCountsTasksPerAreaForEachTabAndOpensAnArea() {
        MainActivity main = main(ZHANGSAN);
        View page = page(main, TaskFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_village);
        // The same two areas show a count for each filter, so the label and the number change
        // while the area order stays the same.
        assertEquals(Arrays.asList("城东街道 | 问题商户：1", "城西街道 | 问题商户：0"), rows(list, 2));
        ((RadioButton) page.findViewById(R.id.rb_normal)).setChecked(true);
        waitFor(() -> rows(list).equals(Arrays.asList("城东街道 | 正常商户：1", "城西街道 | 正常商户：0")));
        ((RadioButton) page.findViewById(R.id.rb_complete)).setChecked(true);
        waitFor(() -> rows(list).equals(Arrays.asList("城东街道 | 已完成：0", "城西街道 | 已完成：2")));

        // Clicking the second row opens that area's task list, titled with the area name.
        list.getChildAt(1).performClick();
        TaskListActivity area = follow(main, TaskListActivity.class);
        assertEquals("城西街道", text(area.findViewById(R.id.tv_title)));
    }

    @Test
    public void taskTabErrorViewReloadsTheWholeChain() {
        // Loading as user 999 fails, and the reload recovers the full chain of requests.
        failThenReload(page(main(999), TaskFragment.class), R.id.rv_village);

        MainActivity main = main(ZHANGSAN);
        View page = page(main, TaskFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_village);
        rows(list, 2);
        // Calling getTaskError directly shows the error view in place of the list, and reload
        // brings back both rows and hides the error.
        fragment(main, TaskFragment.class).getTaskError("网络异常");
        View error = page.findViewById(R.id.common_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        error.findViewById(R.id.bt_reload).performClick();
        rows(list, 2);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void reportTabListsSearchesAndOpensStatistics() {
        MainActivity main = main(ZHANGSAN);
        View page = page(main, ReportFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_report);
        // Each row shows a title and a time, and typing a search term narrows the list to one row.
        assertEquals(Arrays.asList("十一月食品安全检查汇总 | 2026-11-30 10:00", "十二月价格专项检查 | 2026-12-15 09:00"),
                rows(list, 2));
        ((EditText) page.findViewById(R.id.et_search)).setText("价格");
        assertEquals(Arrays.asList("十二月价格专项检查 | 2026-12-15 09:00"), rows(list, 1));
        list.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebReportActivity.class.getName(), web.getComponent().getClassName());
        // The report address joins empid, taken from the current user, and taskid, taken from the
        // clicked row.
        assertEquals("https://service.example/lsgov/v2/count/count.html?empid=101&taskid=32", web.getStringExtra("report_url"));

        // Another user gets a different report, which shows that both ids in the address follow
        // the current data.
        MainActivity other = main(102);
        RecyclerView otherList = page(other, ReportFragment.class).findViewById(R.id.rv_report);
        rows(otherList, 1);
        otherList.getChildAt(0).performClick();
        assertEquals("https://service.example/lsgov/v2/count/count.html?empid=102&taskid=33",
                shadowOf(other).getNextStartedActivity().getStringExtra("report_url"));
    }

    @Test
    public void reportTabShowsNoDataForAnEmptyListAndReloadAfterAFailure() {
        // User 103 gets an empty list, so the error view shows its no-data text with the reload
        // button hidden.
        View empty = page(main(103), ReportFragment.class).findViewById(R.id.common_error);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(empty.findViewById(R.id.tv_error)));
        assertEquals(View.GONE, empty.findViewById(R.id.bt_reload).getVisibility());

        // failThenReload returns the error view, which is hidden again once the reload succeeds.
        View error = failThenReload(page(main(999), ReportFragment.class), R.id.rv_report);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void userTabShowsThePersonAndTheStaffUnderAHeader() {
        View page = page(main(ZHANGSAN), UserFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_user);
        // The list starts with a header row, followed by one row per colleague.
        assertEquals(Arrays.asList("我的同事", "李四 | lisi", "王五 | wangwu"), rows(list, 3));
        // The name arrives from its own request, so the test waits for it.
        waitFor(() -> text(page.findViewById(R.id.tv_name)).equals("张三"));
        assertEquals("13800000001", text(page.findViewById(R.id.tv_phone)));
    }

    @Test
    public void userTabErrorsToastAndSwapTheListForTheErrorViewOnlyWithoutNetwork() {
        // With netWorkType 1 a failed load only shows a toast, and the error view stays hidden.
        NetWorkStateReceiver.netWorkType = 1;
        View online = page(main(999), UserFragment.class);
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, online.findViewById(R.id.common_error).getVisibility());

        // With netWorkType 0 the same failure replaces the list with the error view, and reload as
        // ZHANGSAN fills all three rows.
        NetWorkStateReceiver.netWorkType = 0;
        View offline = page(main(999), UserFragment.class);
        View error = offline.findViewById(R.id.common_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offline.findViewById(R.id.rv_user).getVisibility());
        AppContext.uId = ZHANGSAN;
        error.findViewById(R.id.bt_reload).performClick();
        rows(offline.findViewById(R.id.rv_user), 3);
    }
}
