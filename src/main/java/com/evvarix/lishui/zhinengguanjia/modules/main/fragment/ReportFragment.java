/*
 * Shows the current user's report entries, filters them by the text typed in a search box, and
 * opens a web page for a tapped entry. initData and the error view's reload both ask the presenter
 * to load data for AppContext.uId. getReportData keeps the returned list as the full set, and each
 * search runs against that set. Search results come back through getSearchReports and are only
 * displayed, never stored. Loaded data, search results and the empty case all go through
 * setDataAndTip, which shows either a fresh adapter or the error view.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseFragment;
import com.evvarix.lishui.zhinengguanjia.modules.main.adapter.ReportAdapter;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.ReportBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.presenter.ReportPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.ReportView;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.WebReportActivity;
import com.evvarix.lishui.zhinengguanjia.utils.ToastUtil;
import com.evvarix.lishui.zhinengguanjia.widget.CommonErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * @package: com.evvarix.lishui.zhinengguanjia.modules.main.fragment
 */
public class ReportFragment extends BaseFragment<ReportPresenter, ReportView> implements ReportView {
    /**
     * The current AppContext.uId and each item's pjId are appended at click time.
     */
    public static final String DATA_STATISTICS = "https://service.example/lsgov/v2/count/count.html?empid=";
    private RecyclerView rv_report;
    private AppCompatEditText editText;
    private CommonErrorView common_error;
    /**
     * Starts as an empty list, so a search typed before loading finishes passes an empty list
     * rather than null. Only getReportData replaces it, which keeps the whole loaded set available
     * as the base for every search.
     */
    private List<ReportBean.DataBean> reportList = new ArrayList<>();
    private ReportAdapter adapter;

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter(getContext());
    }

    @Override
    protected void initView() {
        rv_report = $(R.id.rv_report);
        editText = $(R.id.et_search);
        common_error = $(R.id.common_error);
        rv_report.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_report_item_divider));
        rv_report.addItemDecoration(divider);
    }

    @Override
    protected void initListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including clearing the field. It passes the full list
                // rather than the one on screen, so both narrowing and widening a query work.
                mPresenter.searchReport(reportList, s.toString());
            }
        });
        common_error.setReloadListener(new CommonErrorView.onReloadListener() {
            @Override
            public void reload() {
                mPresenter.loadReportData(AppContext.uId);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.loadReportData(AppContext.uId);
    }

    @Override
    public void getReportData(List<ReportBean.DataBean> reportList) {
        // Keeps the presenter's list itself as the source for later searches, then shows it.
        this.reportList = reportList;
        setDataAndTip(this.reportList);
    }

    @Override
    public void getReportError(String message) {
        ToastUtil.showShort(message);
        rv_report.setVisibility(View.GONE);
        // Unlike the empty case in setDataAndTip, a load failure leaves the reload button visible
        // so the user can retry.
        common_error.setReloadHide(false);
        common_error.setErrorDesc(getResources().getString(R.string.load_error));
        common_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void getSearchReports(List<ReportBean.DataBean> searchReports) {
        setDataAndTip(searchReports);
    }

    /**
     * A new adapter and click listener are built on every call. The listener captures reports, the
     * list actually shown, so a tapped position indexes the filtered list and not reportList. A
     * null or empty list shows the no_data message with the reload button hidden.
     */
    public void setDataAndTip(final List<ReportBean.DataBean> reports) {
        if (reports != null && reports.size() > 0) {
            common_error.setVisibility(View.GONE);
            rv_report.setVisibility(View.VISIBLE);
            adapter = new ReportAdapter(reports);
            rv_report.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // uId is read at click time and pjId comes from the shown list. For example,
                    // uId 7 and pjId 12 append "7&taskid=12" to DATA_STATISTICS.
                    startActivity(WebReportActivity.getIntent(getContext(), DATA_STATISTICS + AppContext.uId + "&taskid=" + reports.get(position).pjId));
                }
            });
        } else {
            common_error.setVisibility(View.VISIBLE);
            rv_report.setVisibility(View.GONE);
            common_error.setReloadHide(true);
            common_error.setErrorDesc(getResources().getString(R.string.no_data));
        }
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_main_report;
    }
}
