/*
 * Shows the tasks of one area, received as a parcelable extra, filtered by a radio tab and
 * narrowed by a search box. Filtering and searching both run in TaskListPresenter, and results
 * come back through the TaskListView callbacks. A tab change filters the area's full task list and
 * calls sortTaskComplete, which stores the result in modelTasks and reruns the search with the
 * current text. searchTask then rebuilds the list. Typing only searches within modelTasks, so the
 * search applies on top of the chosen tab. Tapping a row opens the shop record screen for that
 * task's shop.
 */
package com.evvarix.lishui.zhinengguanjia.modules.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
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
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskAreaBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.ShopRecordActivity;
import com.evvarix.lishui.zhinengguanjia.modules.task.adapter.TaskListAdapter;
import com.evvarix.lishui.zhinengguanjia.modules.task.presenter.TaskListPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.task.view.TaskListView;
import com.evvarix.lishui.zhinengguanjia.widget.CommonErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: <我的巡检任务><br>
 */
public class TaskListActivity extends BaseActivity<TaskListPresenter,TaskListView> implements TaskListView {


    /**
     * Extra key shared by getIntent, which packs the area, and initData, which reads it back; both
     * must use the same key.
     */
    private static String TASKAREA = "taskArea";
    private Toolbar toolbar;
    private AppCompatTextView tv_title;
    private RadioGroup rg_task;
    private AppCompatEditText et_search;
    private RecyclerView rv_task;
    private AppCompatRadioButton rb_question;
    private AppCompatRadioButton rb_normal;
    private AppCompatRadioButton rb_complete;
    private CommonErrorView common_error;

    private TaskAreaBean taskAreaBean;
    /**
     * Holds the tasks kept by the last tab filter. It starts as an empty list, so a search before
     * any filter result finds nothing instead of working on null.
     */
    private List<TaskBean.DataBean> modelTasks = new ArrayList<>();

    /**
     * Builds the launch intent for one area. The area travels as a parcelable so that initData can
     * restore the TaskAreaBean with its name and task list.
     */
    public static Intent getIntent(Context context, TaskAreaBean taskAreaBean) {
        Intent intent = new Intent(context, TaskListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(TASKAREA, taskAreaBean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void initView() {
        toolbar = $(R.id.toolbar);
        // Clears the toolbar's own title before installing it as the action bar, because the area
        // name is shown in tv_title instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tv_title = $(R.id.tv_title);
        rg_task = $(R.id.rg_task);
        et_search = $(R.id.et_search);
        rv_task = $(R.id.rv_task);
        rb_question = $(R.id.rb_question);
        rb_normal = $(R.id.rb_normal);
        rb_complete = $(R.id.rb_complete);
        common_error = $(R.id.common_error);

        rv_task.setLayoutManager(new LinearLayoutManager(this));
        // Sets up a vertical list with a custom divider drawable between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.shape_report_item_divider));
        rv_task.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tab change filters from the area's complete taskList, not from modelTasks, so
        // switching tabs never stacks on an earlier filter. Status 3 tasks go to the question tab.
        // Status 4 unsigned tasks go to the normal tab. Status 4 or 5 signed tasks go to the
        // complete tab.
        rg_task.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_question:
                        mPresenter.sortTaskByStatusError(3, taskAreaBean.taskList);
                        break;
                    case R.id.rb_normal:
                        mPresenter.sortTaskByStatusOk(4, taskAreaBean.taskList);
                        break;
                    case R.id.rb_complete:
                        mPresenter.sortTaskByStatusComplete(taskAreaBean.taskList);
                        break;
                    default:
                        break;
                }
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
                // Searches within the current tab's tasks on every edit; clearing the box restores
                // that tab's full list.
                mPresenter.searchTasks(modelTasks, s.toString());
            }
        });

    }

    @Override
    protected void initData() {
        // Reads back the area passed in by getIntent. tv_title must already be bound in initView
        // before the title is set here.
        taskAreaBean = getIntent().getParcelableExtra(TASKAREA);
        tv_title.setText(taskAreaBean.areaName);
        // Opens on the question tab and requests its status-3 tasks, so the list is filled at
        // start.
        rb_question.setChecked(true);
        mPresenter.sortTaskByStatusError(3, taskAreaBean.taskList);
    }

    @Override
    protected TaskListPresenter createPresenter() {
        return new TaskListPresenter(this);
    }

    /**
     * 排序后
     *
     * @param modelTasks list
     */
    @Override
    public void sortTaskComplete(List<TaskBean.DataBean> modelTasks) {
        // Keeps the filtered list as the base for later searches, then reapplies any text already
        // in the box so a tab switch keeps the user's search. For example, with "mill" typed,
        // switching tabs shows only that tab's tasks whose shop name, address or firstname
        // contains "mill".
        this.modelTasks = modelTasks;
        mPresenter.searchTasks(this.modelTasks,et_search.getText().toString());
    }

    @Override
    public void searchTask(List<TaskBean.DataBean> tasks) {
        setDataAndTip(tasks);
    }


    /**
     * Shows the given tasks or the no-data state. A non-empty list makes the list visible, hides
     * the error view and gets a new adapter on each call. A null or empty list hides the list and
     * shows the no-data message with its reload button hidden.
     */
    public void setDataAndTip(final List<TaskBean.DataBean> modelTasks) {
        if (modelTasks != null && modelTasks.size() > 0) {
            rv_task.setVisibility(View.VISIBLE);
            common_error.setVisibility(View.GONE);
            TaskListAdapter adapter = new TaskListAdapter(modelTasks);
            rv_task.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The loop stops at the first task that shares the tapped row's shop id.
                    // Because the tapped task itself matches, one shop record screen opens,
                    // carrying that id as "shop_id".
                    int shopid = modelTasks.get(position).shopid;
                    for (TaskBean.DataBean task : modelTasks) {
                        if (task.shopid == shopid){
                            Intent intent = new Intent(getApplicationContext(),
                                    ShopRecordActivity.class);
                            intent.putExtra("shop_id",shopid);
                            startActivity(intent);
                            break;
                        }
                    }

                }
            });
        } else {
            rv_task.setVisibility(View.GONE);
            common_error.setVisibility(View.VISIBLE);
            common_error.setErrorDesc(getResources().getString(R.string.no_data));
            common_error.setReloadHide(true);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_task;
    }
}
