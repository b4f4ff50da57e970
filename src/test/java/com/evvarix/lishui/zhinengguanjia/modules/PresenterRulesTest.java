/*
 * Robolectric tests for the filtering, grouping, counting and search rules of several presenters,
 * and for Parcelable round trips of the task and shop beans. Each presenter is attached to a
 * dynamic proxy of its view interface that records the first argument of the latest call to each
 * callback name. A test calls a presenter method, then reads with last the list that the presenter
 * handed to its view. The shared tasks fixture mixes states 3, 4 and 5, signed flags 0 and 1, and
 * areas 10, 20 and 30, so each rule leaves out at least one task.
 */
package com.evvarix.lishui.zhinengguanjia.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskAreaBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.VillageBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.presenter.MapPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.presenter.ReportPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.presenter.TaskPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.ReportBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.MapView;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.ReportView;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.TaskView;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopAreaBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopInfoBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.presenter.RecordPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.presenter.ShopListPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.presenter.VillageShopPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.RecordView;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.ShopListView;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.VillageShopView;
import com.evvarix.lishui.zhinengguanjia.modules.task.presenter.TaskListPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.task.view.TaskListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PresenterRulesTest {

    /**
     * The application context is passed to every presenter under test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /** The argument of each view callback's last call, by callback name. */
    private final Map<String, Object> calls = new HashMap<>();

    /** Presenters hold their views weakly, so the test holds them. */
    private final List<Object> views = new ArrayList<>();

    /**
     * The proxy handler stores args[0], or null for a callback with no arguments, under the method
     * name. A later call to the same name overwrites the earlier one, so last always returns what
     * the most recent call delivered. Overloads of one name share a single key.
     */
    private <V, P extends BasePresenter<V>> P attach(P presenter, Class<V> viewType) {
        V view = viewType.cast(Proxy.newProxyInstance(viewType.getClassLoader(), new Class<?>[]{viewType},
                (proxy, method, args) -> calls.put(method.getName(), args == null ? null : args[0])));
        views.add(view);
        presenter.attach(view);
        return presenter;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> last(String callback) {
        return (List<T>) calls.get(callback);
    }

    /**
     * The person name and coordinates are the same for every task, which is why a search by that
     * name matches all six fixture tasks.
     */
    private static TaskBean.DataBean task(int shopId, int areaId, int states, int qianming, String shopName, String address) {
        TaskBean.DataBean task = new TaskBean.DataBean();
        task.shopid = shopId;
        task.areaId = areaId;
        task.states = states;
        task.qianming = qianming;
        task.shopName = shopName;
        task.address = address;
        task.firstname = "张三";
        task.lat = 28.4;
        task.lng = 119.9;
        return task;
    }

    /**
     * Fixed coordinates: only the id, area, name and address differ between shops.
     */
    private static ShopBean.DataBean shop(int id, int areaId, String shopName, String address) {
        ShopBean.DataBean shop = new ShopBean.DataBean();
        shop.id = id;
        shop.areaid = areaId;
        shop.shopName = shopName;
        shop.address = address;
        shop.lat = 28.4;
        shop.lng = 119.9;
        return shop;
    }

    /**
     * Only the ID and area name are set, which is all the grouping methods need.
     */
    private static VillageBean.DataBean village(int id, String name) {
        VillageBean.DataBean village = new VillageBean.DataBean();
        village.ID = id;
        village.areaName = name;
        return village;
    }

    /**
     * Keeps the fixture order, so the assertions check the order the presenter returns as well as
     * which tasks it includes.
     */
    private static List<Integer> shopIds(List<TaskBean.DataBean> tasks) {
        List<Integer> ids = new ArrayList<>();
        for (TaskBean.DataBean task : tasks) {
            ids.add(task.shopid);
        }
        return ids;
    }

    /**
     * As (id, area, state, signed): 1 (10,3,0), 2 (10,4,0), 3 (20,4,1), 4 (20,5,1), 5 (20,5,0), 6
     * (30,3,0). Area 30 has no village in the grouping tests.
     */
    private final List<TaskBean.DataBean> tasks = Arrays.asList(
            task(1, 10, 3, 0, "城东便利店", "城东路1号"),
            task(2, 10, 4, 0, "东门小吃店", "东门街8号"),
            task(3, 20, 4, 1, "西街超市", "西街20号"),
            task(4, 20, 5, 1, "城西水果行", "城西路5号"),
            task(5, 20, 5, 0, "西门面馆", "西门街2号"),
            task(6, 30, 3, 0, "无主商户", "无名路"));

    @Test
    public void mapFiltersWarningAndNormalTasksAndSearchesNameOrAddress() {
        MapPresenter presenter = attach(new MapPresenter(context), MapView.class);
        // Warning tasks are those in state 3: tasks 1 and 6.
        presenter.getWarnShopTask(tasks);
        assertEquals(Arrays.asList(1, 6), shopIds(last("getWarnShopTask")));
        // On the map, states 4 and 5 both count as complete whatever the signed flag is, giving
        // tasks 2 to 5.
        presenter.getCompleteTask(tasks);
        assertEquals(Arrays.asList(2, 3, 4, 5), shopIds(last("getCompleteTask")));
        // A null task list yields an empty list, not null.
        presenter.getCompleteTask(null);
        assertEquals(0, last("getCompleteTask").size());

        // Task 5 matches "西门" in both name and address but appears once.
        presenter.getSearchTask(tasks, "西门");
        assertEquals(Arrays.asList(5), shopIds(last("getSearchTask")));
        // "路" matches only the addresses of tasks 1, 4 and 6.
        presenter.getSearchTask(tasks, "路");
        assertEquals(Arrays.asList(1, 4, 6), shopIds(last("getSearchTask")));
        // An empty keyword hands back the very same list instance, unfiltered.
        presenter.getSearchTask(tasks, "");
        assertSame(tasks, last("getSearchTask"));
    }

    @Test
    public void taskAreasGroupTasksByVillageAndCountEachTab() {
        TaskPresenter presenter = attach(new TaskPresenter(context), TaskView.class);
        // Village 40 has no tasks, so its group is empty but still present; task 6, in area 30,
        // belongs to no village and is dropped.
        presenter.buildTaskAreaList(Arrays.asList(village(10, "城东"), village(20, "城西"), village(40, "空")), tasks);
        List<TaskAreaBean> areas = last("getTaskAreaList");
        assertEquals(3, areas.size());
        assertEquals(Arrays.asList(1, 2), shopIds(areas.get(0).taskList));
        assertEquals(Arrays.asList(3, 4, 5), shopIds(areas.get(1).taskList));
        assertEquals(0, areas.get(2).taskList.size());

        // The error count is the number of state-3 tasks per area: area 10 holds task 1, giving
        // [1, 0, 0].
        presenter.sortTaskByStatusError(3, areas);
        assertEquals(Arrays.asList(1, 0, 0), counts(last("getSortTaskByStatus")));
        // The OK count takes state 4 tasks that are unsigned: task 2 counts in area 10, but task 3
        // is signed, so area 20 stays 0.
        presenter.sortTaskByStatusOk(4, areas);
        assertEquals(Arrays.asList(1, 0, 0), counts(last("getSortTaskByStatus")));
        // The complete count takes signed tasks: tasks 3 and 4 give area 20 a count of 2. Task 5,
        // in state 5 but unsigned, falls in none of the three tabs.
        presenter.sortTaskByStatusComplete(areas);
        assertEquals(Arrays.asList(0, 2, 0), counts(last("getSortTaskByStatus")));
    }

    /**
     * Reads each area's count in area order, so the result lines up with the village list.
     */
    private static List<Integer> counts(List<TaskAreaBean> areas) {
        List<Integer> counts = new ArrayList<>();
        for (TaskAreaBean area : areas) {
            counts.add(area.count);
        }
        return counts;
    }

    @Test
    public void taskListTabsKeepTheirStatesAndSearchCoversShopAddressAndPerson() {
        TaskListPresenter presenter = attach(new TaskListPresenter(context), TaskListView.class);
        // The flat list applies the same state rule without grouping, so task 6 is kept alongside
        // task 1.
        presenter.sortTaskByStatusError(3, tasks);
        assertEquals(Arrays.asList(1, 6), shopIds(last("sortTaskComplete")));
        // Task 3 is in state 4 but signed, so only task 2 passes.
        presenter.sortTaskByStatusOk(4, tasks);
        assertEquals(Arrays.asList(2), shopIds(last("sortTaskComplete")));
        // Signed tasks 3 and 4 pass; unsigned task 5 does not, even in state 5.
        presenter.sortTaskByStatusComplete(tasks);
        assertEquals(Arrays.asList(3, 4), shopIds(last("sortTaskComplete")));

        // A task-list search matches the shop name, the address or the person name.
        presenter.searchTasks(tasks, "超市");
        assertEquals(Arrays.asList(3), shopIds(last("searchTask")));
        presenter.searchTasks(tasks, "东门街");
        assertEquals(Arrays.asList(2), shopIds(last("searchTask")));
        // Every fixture task carries the same person name, so all six match.
        presenter.searchTasks(tasks, "张三");
        assertEquals(6, last("searchTask").size());
    }

    @Test
    public void shopAreasGroupShopsCountSearchMatchesAndSearchNameOrAddress() {
        ShopListPresenter presenter = attach(new ShopListPresenter(context), ShopListView.class);
        // Shop 4 sits in area 30, which has no village below, and its address contains "西".
        List<ShopBean.DataBean> shops = Arrays.asList(shop(1, 10, "城东便利店", "城东路1号"),
                shop(2, 10, "东门小吃店", "东门街8号"), shop(3, 20, "西街超市", "西街20号"), shop(4, 30, "外区店", "西路"));
        // Groups follow the village order; shop 4 has no village, which leaves group sizes 2 and
        // 1.
        presenter.buildShopAreaList(Arrays.asList(village(10, "城东"), village(20, "城西")), shops);
        List<ShopAreaBean> areas = last("getShopAreaList");
        assertEquals(2, areas.size());
        assertEquals(2, areas.get(0).shopList.size());
        assertEquals(1, areas.get(1).shopList.size());

        // "西" matches shop 3 by name and shop 4 by address.
        presenter.getSearchShop(shops, "西");
        List<ShopBean.DataBean> found = last("getSearchList");
        assertEquals(2, found.size());
        // Counts the found shops per area: area 10 gets 0 and area 20 gets 1 for shop 3, while
        // shop 4 is counted nowhere.
        presenter.bindSearchList(areas, found);
        List<ShopAreaBean> counted = last("getSearchInShopAreaList");
        assertEquals(0, counted.get(0).count);
        assertEquals(1, counted.get(1).count);
        presenter.getSearchShop(shops, "东门");
        assertEquals(1, last("getSearchList").size());
        // A null keyword returns the same list instance.
        presenter.getSearchShop(shops, null);
        assertSame(shops, last("getSearchList"));
    }

    @Test
    public void recordReportAndVillageSearchesMatchTheirFields() {
        // Only the shop name is set on these beans, so any match must come from the name.
        ShopInfoBean.DataBean.JianchaBean sample = new ShopInfoBean.DataBean.JianchaBean();
        sample.shopName = "城东便利店";
        ShopInfoBean.DataBean.ZijianBean self = new ShopInfoBean.DataBean.ZijianBean();
        self.shopName = "西街超市";
        RecordPresenter records = attach(new RecordPresenter(context), RecordView.class);
        // A sample search matches the shop name: "城东" is in it and "超市" is not.
        records.getSearchSampleList(Arrays.asList(sample), "城东");
        assertEquals(1, last("getSearchSamples").size());
        records.getSearchSampleList(Arrays.asList(sample), "超市");
        assertEquals(0, last("getSearchSamples").size());
        records.getSearchSelfList(Arrays.asList(self), "超市");
        assertEquals(1, last("getSearchSelf").size());

        // A report search matches the title.
        ReportBean.DataBean report = new ReportBean.DataBean();
        report.title = "十二月价格专项检查";
        ReportPresenter reports = attach(new ReportPresenter(context), ReportView.class);
        reports.searchReport(Arrays.asList(report), "价格");
        assertEquals(1, last("getSearchReports").size());
        reports.searchReport(Arrays.asList(report), "食品");
        assertEquals(0, last("getSearchReports").size());

        VillageShopPresenter village = attach(new VillageShopPresenter(context), VillageShopView.class);
        // A village-shop search also covers the address: "路1" occurs only in the address.
        village.getSearchList(Arrays.asList(shop(1, 10, "城东便利店", "城东路1号")), "路1");
        assertEquals(1, last("getSearchList").size());
        village.getSearchList(Arrays.asList(shop(1, 10, "城东便利店", "城东路1号")), "西");
        assertEquals(0, last("getSearchList").size());
    }

    /**
     * setDataPosition(0) rewinds the parcel so the creator reads from the start; without the
     * rewind, reading would begin after the written data.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    /**
     * Each field gets a distinct value, so a mismatch between write order and read order would
     * show as a wrong field.
     */
    @Test
    public void parcelsRoundTripEveryField() {
        TaskBean.DataBean task = task(7, 10, 4, 1, "东门小吃店", "东门街8号");
        task.lat = 28.45;
        task.lng = 119.92;
        task.ucaInfoId = 502;
        task.schid = 602;
        task.title = "食品安全检查";
        task.typeName = "日常检查";
        task.schEndtime = "2026-12-21";
        TaskBean bean = new TaskBean();
        bean.code = 0;
        bean.msg = "ok";
        bean.data = Arrays.asList(task);
        // The whole TaskBean, with its list, goes through the parcel, so nested task beans are
        // checked as well as the top-level bean.
        TaskBean.DataBean back = roundTrip(bean, TaskBean.CREATOR).data.get(0);
        assertEquals(Arrays.asList(7, 10, 4, 1, 502, 602), Arrays.asList(back.shopid, back.areaId, back.states, back.qianming, back.ucaInfoId, back.schid));
        assertEquals(Arrays.asList("东门小吃店", "东门街8号", "食品安全检查", "日常检查", "张三", "2026-12-21"),
                Arrays.asList(back.shopName, back.address, back.title, back.typeName, back.firstname, back.schEndtime));
        // A delta of 0 requires the doubles to come back bit for bit.
        assertEquals(28.45, back.lat, 0);
        assertEquals(119.92, back.lng, 0);

        TaskAreaBean area = new TaskAreaBean();
        area.areaId = 10;
        area.areaName = "城东";
        area.taskList = Arrays.asList(task);
        // The count of 3 differs from the list size of 1, which shows that the parcel carries the
        // stored count rather than recomputing it.
        area.count = 3;
        TaskAreaBean areaBack = roundTrip(area, TaskAreaBean.CREATOR);
        assertEquals(Arrays.asList(10, 3, 7), Arrays.asList(areaBack.areaId, areaBack.count, areaBack.taskList.get(0).shopid));
        assertEquals("城东", areaBack.areaName);

        ShopBean.DataBean shop = shop(201, 11, "城东便利店", "城东路1号");
        shop.lat = 28.452;
        shop.lng = 119.922;
        shop.tel = "0578-1000001";
        shop.jingyinzhe = "赵一";
        ShopBean shops = new ShopBean();
        shops.data = Arrays.asList(shop);
        ShopBean.DataBean shopBack = roundTrip(shops, ShopBean.CREATOR).data.get(0);
        assertEquals(Arrays.asList("城东便利店", "城东路1号", "0578-1000001", "赵一"),
                Arrays.asList(shopBack.shopName, shopBack.address, shopBack.tel, shopBack.jingyinzhe));
        assertEquals(Arrays.asList(201, 11), Arrays.asList(shopBack.id, shopBack.areaid));
        assertEquals(28.452, shopBack.lat, 0);
        assertEquals(119.922, shopBack.lng, 0);

        ShopAreaBean shopArea = new ShopAreaBean();
        shopArea.areaId = 11;
        shopArea.areaName = "城东街道";
        shopArea.shopList = Arrays.asList(shop);
        // The count and the single-entry list travel independently, as they do for task areas.
        shopArea.count = 1;
        ShopAreaBean shopAreaBack = roundTrip(shopArea, ShopAreaBean.CREATOR);
        assertEquals(Arrays.asList(11, 1, 201), Arrays.asList(shopAreaBack.areaId, shopAreaBack.count, shopAreaBack.shopList.get(0).id));
        assertEquals("城东街道", shopAreaBack.areaName);
    }
}
