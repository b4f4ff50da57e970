/*
 * Opens the URL passed in the launching Intent inside a WebView, with JavaScript and DOM storage
 * enabled and the page fitted to the screen width. A progress bar follows loading through the
 * WebChromeClient and is hidden once progress reaches 100. The toolbar's back button closes the
 * screen. onDestroy detaches and destroys the WebView, and the URL is also kept across
 * instance-state saves.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.adapter.WebPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.WebReportView;

public class WebReportActivity extends BaseActivity<WebPresenter, WebReportView> implements WebReportView {
    private WebView reportWeb;
    private String url;
    /**
     * The same key is used for the Intent extra and for the saved instance state.
     */
    private static String REPORT_URL = "report_url";
    private Toolbar toolbar;
    private ProgressBar pb_bar;

    //入口
    public static Intent getIntent(Context context, String reportUrl) {
        Intent intent = new Intent(context, WebReportActivity.class);
        intent.putExtra(REPORT_URL, reportUrl);
        return intent;
    }


    @Override
    protected void initView() {

        toolbar = $(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        pb_bar = $(R.id.pb_bar);
        reportWeb = $(R.id.wb_report);
    }

    @Override
    protected void initListener() {

        toolbar.setNavigationOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {
        // The URL comes from the Intent. Loading starts here, and the settings and clients are
        // applied right after in the same call.
        url = getIntent().getStringExtra(REPORT_URL);
        reportWeb.loadUrl(url);
        WebSettings webSettings = reportWeb.getSettings();

        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);

//设置自适应屏幕，两者合用
        reportWeb.getSettings().setUseWideViewPort(true); //将图片调整到适合webView的大小
        reportWeb.getSettings().setSupportZoom(true); //支持缩放，默认为true。
        reportWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新布局,一共有四种方式
        reportWeb.getSettings().setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        reportWeb.getSettings().setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        // Lets pages use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);

        reportWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                if (newProgress == 100) {
                    pb_bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == pb_bar.getVisibility()) {
                        pb_bar.setVisibility(View.VISIBLE);
                    }
                    pb_bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // A plain WebViewClient keeps followed links loading inside this WebView rather than
        // handing them to another app.
        reportWeb.setWebViewClient(new WebViewClient());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_map_shop_report;
    }

    @Override
    protected WebPresenter createPresenter() {
        return new WebPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching from the parent comes first, then loading stops and state is cleared. destroy
        // is the last call made on the WebView, and super.onDestroy runs after the teardown.
        if (reportWeb != null) {
            ViewParent parent = reportWeb.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(reportWeb);
            }
            reportWeb.stopLoading();
            reportWeb.getSettings().setJavaScriptEnabled(false);
            reportWeb.clearHistory();
            reportWeb.clearView();
            reportWeb.removeAllViews();

            reportWeb.destroy();
        }
        super.onDestroy();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(REPORT_URL, url);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the field is restored. This method does not call loadUrl.
        url = savedInstanceState.getString(REPORT_URL);
    }
}
