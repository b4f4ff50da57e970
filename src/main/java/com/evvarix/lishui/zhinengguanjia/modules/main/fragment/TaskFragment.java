/*
 * Loads villages, then tasks, asks the presenter to combine them into per-area entries, and lists
 * those entries filtered by the status chosen in a radio group. The calls form a chain. initData
 * calls loadVillages, and getVillageOk stores the villages and calls loadTaskData. getTaskOk
 * stores the tasks and calls buildTaskAreaList, and getTaskAreaList stores the combined list and
 * requests the status-3 filter. The filtered result reaches setDataAndTip through
 * getSortTaskByStatus. originTaskArea is the full list every filter starts from, and typeName
 * carries the chosen tab's label into each new adapter.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseFragment;
import com.evvarix.lishui.zhinengguanjia.modules.main.adapter.TaskAdapter;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskAreaBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.VillageBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.presenter.TaskPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.TaskView;
import com.evvarix.lishui.zhinengguanjia.modules.task.activity.TaskListActivity;
import com.evvarix.lishui.zhinengguanjia.utils.ToastUtil;
import com.evvarix.lishui.zhinengguanjia.widget.CommonErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * @package: com.evvarix.lishui.zhinengguanjia.modules.main.fragment
 */
public class TaskFragment extends BaseFragment<TaskPresenter, TaskView> implements TaskView {
    private RecyclerView rv_village;
    private RadioGroup rg_task;
    private List<VillageBean.DataBean> originVillage = new ArrayList<>();
    private List<TaskBean.DataBean> originTask = new ArrayList<>();
    /**
     * Starts empty, so switching tabs before the chain finishes filters an empty list instead of
     * null. Only getTaskAreaList replaces it.
     */
    private List<TaskAreaBean> originTaskArea = new ArrayList<>();
    /**
     * Read when setDataAndTip builds the adapter, so it must be set before a filter request.
     * onCheckedChanged assigns it first for exactly this reason.
     */
    private String typeName;
    private TaskAdapter taskAdapter;
    private CommonErrorView common_error;

    @Override
    protected TaskPresenter createPresenter() {
        return new TaskPresenter(getContext());
    }

    @Override
    protected void initView() {
        rg_task = $(R.id.rg_task);
        rv_village = $(R.id.rv_village);
        common_error = $(R.id.common_error);
        rv_village.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_map_item_divider));
        rv_village.addItemDecoration(divider);
    }

    @Override
    protected void initListener() {
        rg_task.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab maps to one presenter filter: question uses sortTaskByStatusError with
                // 3, normal uses sortTaskByStatusOk with 4, and complete uses
                // sortTaskByStatusComplete. Each one filters the full originTaskArea, so switching
                // tabs never compounds the filters. An unlisted id does nothing.
                switch (checkedId) {
                    case R.id.rb_question:
                        typeName = getResources().getString(R.string.task_question_shop);
                        mPresenter.sortTaskByStatusError(3, originTaskArea);
                        break;
                    case R.id.rb_normal:
                        typeName = getResources().getString(R.string.task_normal_shop);
                        mPresenter.sortTaskByStatusOk(4, originTaskArea);
                        break;
                    case R.id.rb_complete:
                        typeName = getResources().getString(R.string.task_complete);
                        mPresenter.sortTaskByStatusComplete(originTaskArea);
                        break;
                }
            }
        });
        common_error.setReloadListener(new CommonErrorView.onReloadListener() {
            @Override
            public void reload() {
                // Restarts the whole chain from the villages, whichever step failed.
                mPresenter.loadVillages(AppContext.uId);
            }
        });
    }

    @Override
    protected void initData() {
        // This default label matches the status-3 filter that getTaskAreaList applies once the
        // combined list is ready.
        typeName = getResources().getString(R.string.task_question_shop);
        mPresenter.loadVillages(AppContext.uId);
    }

    @Override
    public void getVillageOk(List<VillageBean.DataBean> villages) {
        // Held until the tasks arrive, because buildTaskAreaList needs both lists.
        originVillage = villages;
        mPresenter.loadTaskData(AppContext.uId);
    }

    @Override
    public void getVillageError(String message) {
        // Tasks are not requested after it; the error view's reload starts again from the villages.
        ToastUtil.showShort(message);
        common_error.setVisibility(View.VISIBLE);
        rv_village.setVisibility(View.GONE);
    }

    @Override
    public void getTaskOk(List<TaskBean.DataBean> tasks) {
        // Together with originVillage, this is the input for building the area list.
        originTask = tasks;
        mPresenter.buildTaskAreaList(originVillage, originTask);
    }

    @Override
    public void getTaskError(String message) {
        ToastUtil.showShort(message);
        common_error.setVisibility(View.VISIBLE);
        rv_village.setVisibility(View.GONE);
    }

    @Override
    public void getTaskAreaList(List<TaskAreaBean> tasks) {
        originTaskArea = tasks;
        // Shows status-3 entries directly, which matches the default typeName from initData.
        mPresenter.sortTaskByStatusError(3, originTaskArea);
    }

    @Override
    public void getSortTaskByStatus(List<TaskAreaBean> tasks) {
        setDataAndTip(tasks);
    }

    /**
     * Rebuilds the adapter on each result. A tap reads the areaId from the filtered list, then
     * scans originTaskArea and starts TaskListActivity for each entry with that areaId. For
     * example, tapping a shown row with areaId 5 opens the unfiltered entry whose areaId is 5. A
     * null or empty list shows no_data with the reload button hidden.
     */
    public void setDataAndTip(final List<TaskAreaBean> taskList) {
        if (taskList != null && taskList.size() > 0) {
            rv_village.setVisibility(View.VISIBLE);
            common_error.setVisibility(View.GONE);
            taskAdapter = new TaskAdapter(taskList);
            taskAdapter.setTypeName(typeName);
            rv_village.setAdapter(taskAdapter);
            taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    int areaId = taskList.get(position).areaId;
                    if (originTaskArea != null && originTaskArea.size() > 0) {
                        for (TaskAreaBean taskAreaBean : originTaskArea) {
                            if (taskAreaBean.areaId == areaId) {
                                startActivity(TaskListActivity.getIntent(getContext(), taskAreaBean));
                            }
                        }
                    }
                }
            });
            taskAdapter.notifyDataSetChanged();
        } else {
            rv_village.setVisibility(View.GONE);
            common_error.setVisibility(View.VISIBLE);
            common_error.setErrorDesc(getResources().getString(R.string.no_data));
            common_error.setReloadHide(true);
        }
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_main_task;
    }
}
