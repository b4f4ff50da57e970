/*
 * Robolectric tests that drive the map module's screens the way a user would. They click rows,
 * type into the search box and switch tabs with radio buttons. They check the row texts each list
 * shows and the extras of the screens that clicks open. The screens covered are the task list
 * reached from the main screen's area list, the shop list with its map and list tabs, an area's
 * shop cards, and a shop's inspection and self-check records. The shop list tests begin with
 * shopList(), which returns only once the map holds its four markers. The expected names, counts
 * and ids come from the data the screens load.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map;

import static com.evvarix.lishui.zhinengguanjia.TestSupport.ZHANGSAN;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.backend;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.follow;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.rows;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.start;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.text;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.modules.main.activity.MainActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.ExaminationActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.ShopListActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.ShopRecordActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.VillageShopActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.WebReportActivity;
import com.evvarix.lishui.zhinengguanjia.modules.task.activity.TaskListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    /**
     * The application context is used only to build the screens' launch intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Starts the shop list as user ZHANGSAN and waits until the map shows four shop markers. Later
     * steps depend on that order, for example marker 0 opening shop 201.
     */
    private ShopListActivity shopList() {
        // AppContext.uId is static and outlives a test, so it is set here before the screen starts
        // rather than left to whatever an earlier test stored.
        AppContext.uId = ZHANGSAN;
        ShopListActivity screen = start(ShopListActivity.class, ShopListActivity.getIntent(context));
        BaiduMap map = ((MapView) screen.findViewById(R.id.map_view)).getMap();
        // The markers are put on the map after the shops load, so the first test steps would see
        // an empty map without this wait.
        waitFor(() -> map.getMarkers().size() == 4);
        return screen;
    }

    @Test
    public void taskListShowsOneAreasTasksPerTabWithStatusAndSearch() {
        AppContext.uId = ZHANGSAN;
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(context));
        RecyclerView areas = main.findViewById(R.id.rv_village);
        // Both area rows must be present before the first one is clicked.
        rows(areas, 2);
        areas.getChildAt(0).performClick();
        TaskListActivity screen = follow(main, TaskListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_task);
        // Only the clicked area's task appears in the default tab, as "shop name | status".
        assertEquals(Arrays.asList("城东便利店 | 待完成"), rows(list, 1));

        EditText search = screen.findViewById(R.id.et_search);
        // Searching the worker's name 张三 keeps the row. Searching 东门 empties this tab and shows
        // the 暂无数据 error view.
        search.setText("张三");
        assertEquals(Arrays.asList("城东便利店 | 待完成"), rows(list, 1));
        search.setText("东门");
        waitFor(() -> screen.findViewById(R.id.common_error).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(screen.findViewById(R.id.tv_error)));
        ((RadioButton) screen.findViewById(R.id.rb_normal)).setChecked(true);
        // The 东门 search text stays in force after the tab switch, and the other tab holds the
        // matching 东门小吃店 task.
        assertEquals(Arrays.asList("东门小吃店 | 待完成"), rows(list, 1));

        list.getChildAt(0).performClick();
        // A task row opens that shop's records by shop_id, here 202 for 东门小吃店.
        assertEquals(202, follow(screen, ShopRecordActivity.class).getIntent().getIntExtra("shop_id", 0));
    }

    @Test
    public void shopListMarksShopsOnTheMapAndCountsMatchingShopsPerArea() {
        ShopListActivity screen = shopList();
        BaiduMap map = ((MapView) screen.findViewById(R.id.map_view)).getMap();
        // BaiduMap here ignores the listener it is given, so the test calls the screen's marker
        // handler itself to open marker 0's info window.
        screen.onMarkerClick(map.getMarkers().get(0));
        map.getInfoWindow().getView().performClick();
        // The intent is read without opening the record screen, because the test goes on with the
        // shop list.
        Intent record = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(201, record.getIntExtra("shop_id", 0));

        ((RadioButton) screen.findViewById(R.id.rb_list)).setChecked(true);
        RecyclerView list = screen.findViewById(R.id.rv_shop);
        // Switching to the list tab hides the map view.
        assertEquals(View.GONE, screen.findViewById(R.id.map_view).getVisibility());
        // Each area row counts the shops that match the current search. With no search text that
        // is 2 in 城东街道 and 3 in 城西街道.
        assertEquals(Arrays.asList("城东街道 | 商户：2", "城西街道 | 商户：3"), rows(list, 2));
        ((EditText) screen.findViewById(R.id.et_search)).setText("西");
        // With 西 typed, 城东街道 stays listed with a count of 0 instead of being removed, and 城西街道
        // keeps all 3. The wait is there because the counts change only after the search is
        // applied.
        waitFor(() -> rows(list).equals(Arrays.asList("城东街道 | 商户：0", "城西街道 | 商户：3")));

        // The second row is 城西街道, and its screen shows that name as its title.
        list.getChildAt(1).performClick();
        VillageShopActivity area = follow(screen, VillageShopActivity.class);
        assertEquals("城西街道", text(area.findViewById(R.id.tv_title)));

        ((RadioButton) screen.findViewById(R.id.rb_map)).setChecked(true);
        // Back on the map tab with 西 still typed, only two markers remain.
        waitFor(() -> map.getMarkers().size() == 2);
    }

    @Test
    public void villageShopShowsTheAreasShopsAsCardsWithSearch() {
        ShopListActivity screen = shopList();
        ((RadioButton) screen.findViewById(R.id.rb_list)).setChecked(true);
        RecyclerView areas = screen.findViewById(R.id.rv_shop);
        // The area rows must exist before the second one, 城西街道, is clicked.
        rows(areas, 2);
        areas.getChildAt(1).performClick();
        // A screen recreated in a new process has only its intent.
        VillageShopActivity.shopAreaBean = null;
        VillageShopActivity area = follow(screen, VillageShopActivity.class);
        RecyclerView list = area.findViewById(R.id.rv_shop);
        // The area screen loads its shops after it starts, so the count is read only once rows
        // appear.
        waitFor(() -> list.getChildCount() > 0);
        // Three cards, the same number the area list counted for 城西街道.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("西街超市 | 电话：0578-1000003 | 经营者：孙三 | 地址：西街20号", rows(list).get(0));
        ((EditText) area.findViewById(R.id.et_search)).setText("水果");
        // The search 水果 narrows the three cards to the one shop whose name contains it.
        assertEquals(Collections.singletonList("城西水果行 | 电话：0578-1000004 | 经营者：周四 | 地址：城西路5号"), rows(list, 1));
        list.getChildAt(0).performClick();
        // A card opens that shop's records, here shop 204.
        assertEquals(204, follow(area, ShopRecordActivity.class).getIntent().getIntExtra("shop_id", 0));
    }

    @Test
    public void shopRecordsShowSamplesAndSelfChecksInTabsAndOpenThem() {
        // Shop 201 has two inspection records in the default tab, each row showing the shop name
        // and the check time.
        ShopRecordActivity screen = start(ShopRecordActivity.class, ShopRecordActivity.getIntent(context, 201));
        RecyclerView list = screen.findViewById(R.id.rv_shop);
        assertEquals(Arrays.asList("城东便利店 | 检查时间：2026-11-02 09:30:00", "城东便利店 | 检查时间：2026-12-03 14:00:00"),
                rows(list, 2));
        // The second record carries case 802, which the examination screen receives as case_id.
        list.getChildAt(1).performClick();
        assertEquals(802, follow(screen, ExaminationActivity.class).getIntent().getIntExtra("case_id", 0));

        ((RadioButton) screen.findViewById(R.id.rb_self)).setChecked(true);
        assertEquals(Arrays.asList("城东便利店 | 检查时间：2026-11-20 16:00:00"), rows(list, 1));
        list.getChildAt(0).performClick();
        assertEquals("http://interface.example/app/selfcheck/901.html",
                follow(screen, WebReportActivity.class).getIntent().getStringExtra("report_url"));

        ((EditText) screen.findViewById(R.id.et_search)).setText("超市");
        waitFor(() -> screen.findViewById(R.id.common_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void selfChecksChosenWhileLoadingShowOnceLoadedEvenWithoutAStartTime() {
        // Unlike start(), this path builds the activity in steps, so the backend is set up here
        // directly.
        backend();
        ActivityController<ShopRecordActivity> controller =
                Robolectric.buildActivity(ShopRecordActivity.class, ShopRecordActivity.getIntent(context, 202)).create();
        ((RadioButton) controller.get().findViewById(R.id.rb_self)).setChecked(true);
        controller.start().resume().visible();
        // This self-check has no start time, so the row ends right after 检查时间： instead of failing
        // to show.
        assertEquals(Arrays.asList("东门小吃店 | 检查时间："), rows(controller.get().findViewById(R.id.rv_shop), 1));
    }

    @Test
    public void shopRecordsOfAnUnknownShopShowTheErrorViewWithReload() {
        // No shop has id 999, so loading fails and the error view must show with its reload
        // button.
        ShopRecordActivity screen = start(ShopRecordActivity.class, ShopRecordActivity.getIntent(context, 999));
        View error = screen.findViewById(R.id.common_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(error.findViewById(R.id.bt_reload).getVisibility() == View.VISIBLE);
    }
}
