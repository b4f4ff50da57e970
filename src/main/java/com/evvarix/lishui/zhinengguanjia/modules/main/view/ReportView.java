/*
 * Callbacks that deliver report entries to a view: the full list, search results, or an error
 * message.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.view;

import com.evvarix.lishui.zhinengguanjia.modules.main.entity.ReportBean;

import java.util.List;

public interface ReportView {

    void getReportData(List<ReportBean.DataBean> reportData);

    void getReportError(String msg);

    void getSearchReports(List<ReportBean.DataBean>reports);

}
