/*
 * Annotation screen for one record id. initData fetches the stored annotation with a GET to
 * BaseModel.BASE_UEL2 and puts its data field into the text box. The confirm button posts the
 * box's text, the id and the user id as a form. Both requests go through OkHttp directly rather
 * than the presenter, and their callbacks switch to the main thread before touching views or
 * showing toasts.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseActivity;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseModel;
import com.evvarix.lishui.zhinengguanjia.http.HttpResponse;
import com.evvarix.lishui.zhinengguanjia.modules.map.presenter.PizhuPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.PizhuView;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PizhuAcitvity extends BaseActivity<PizhuPresenter,PizhuView> implements PizhuView{

    private Toolbar toolbar;
    public AppCompatEditText et_backUp;
    private AppCompatButton btn_sure;
    /**
     * The id of the shown screen, read again from its Intent in initView, so a screen recreated in
     * a new process keeps its record.
     */
    public static int schid;

    public static Intent getIntent(Context context, int schid) {
        Intent intent = new Intent(context, PizhuAcitvity.class);
        // The static field is set before the screen starts, so initView finds it as the fallback
        // when the extra is missing.
        PizhuAcitvity.schid = schid;
        intent.putExtra("schid", schid);
        return intent;

    }

    @Override
    protected void initView() {
        // Keeps the static value when the Intent has no schid extra.
        schid = getIntent().getIntExtra("schid", schid);
        Log.e("我的id", "" + schid);
        toolbar = $(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        et_backUp = $(R.id.et_backUp);
        btn_sure = $(R.id.btn_sure);

    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new client and sends a separate request, so pressing again
                // posts the text again.
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("task", "setPizhuBySchid");
                builder.add("schid", "" + PizhuAcitvity.schid);
                builder.add("empid", "" + AppContext.uId);
                // The text is sent as typed, including when it is empty.
                builder.add("pizhu", et_backUp.getText().toString());

                Request request = new Request.Builder()
                        .url(BaseModel.BASE_UEL2)
                        .post(builder.build())
                        .build();

                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network errors and unreachable hosts land here.
                        showToast("操作失败！");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a reply with code 0 means the annotation was stored.
                        HttpResponse result = response.isSuccessful()
                                ? new Gson().fromJson(response.body().string(), HttpResponse.class) : null;
                        response.close();
                        showToast(result != null && result.code == 0 ? "操作成功！" : "操作失败！");
                    }
                });

            }
        });
    }

    /**
     * Builds the query by hand: schid 15 gives BASE_UEL2 followed by
     * ?task=getPizhuBySchId&schid=15.
     */
    public void getPizhu() {
        try {
            String url = BaseModel.BASE_UEL2 + "?task=getPizhuBySchId&schid=" + schid;
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    showToast("批注获取失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The reply is parsed as a flat map of strings, and only its data entry is
                    // used.
                    final Map<String, String> result = new Gson().fromJson(response.body().string(), new TypeToken<Map<String, String>>() {
                    }.getType());
                    // Without a data entry the text box keeps its current contents.
                    if (result != null && result.get("data") != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Views may change only on the main thread, hence the switch.
                                et_backUp.setText(result.get("data"));
                            }
                        });

                    }
                }
            });

        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the call reach here. Network
            // failures go to onFailure, which shows the same message.
            Toast.makeText(this, "批注获取失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }


    }

    /**
     * OkHttp calls back on a worker thread, so the toast is shown on the main thread.
     */
    private void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the stored annotation so the user edits it instead of starting from an empty box.
        getPizhu();
    }

    @Override
    protected PizhuPresenter createPresenter() {
        return new PizhuPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_map_shop_pizhu;
    }
}
