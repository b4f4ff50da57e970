/*
 * Screen that shows the questionnaire for one case. initData reads the case id from the Intent
 * built by getIntent and asks the presenter for the exam, and loadExamOk then fills the list with
 * an adapter over the questions and answers. Tapping an item loads the image URL held in that
 * view's tag into a full-screen overlay with Glide; a tap on the image or on the close button
 * hides it. The two floating buttons open the signature screen and the annotation screen for the
 * same case id, and presenter errors appear as a short toast.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.adapter.ExaminationAdapter;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationAnswerInfo;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationInner;
import com.evvarix.lishui.zhinengguanjia.modules.map.presenter.ExaminationPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.ExaminationView;
import com.evvarix.lishui.zhinengguanjia.utils.ToastUtil;

import java.util.List;

public class ExaminationActivity extends BaseActivity<ExaminationPresenter, ExaminationView> implements ExaminationView {
    private FloatingActionButton fab;
    /**
     * Intent extra key written by getIntent and read by initData, so both sides always use the
     * same key.
     */
    private static final String CASE_ID = "case_id";
    private Toolbar toolbar;
    private RecyclerView paper_recycle;
    private AppCompatTextView tv_title;
    private ExaminationAdapter adapter;
    /**
     * Set in initData from the Intent and 0 when the extra is absent. Both buttons read it when
     * tapped and forward it.
     */
    private int caseId;
    private ImageView image_show;
    private RelativeLayout image_show_rel;
    private ImageView close_show;
    private FloatingActionButton pizhu;

    public static Intent getIntent(Context context, int caseId) {
        Intent intent = new Intent(context, ExaminationActivity.class);
        intent.putExtra(CASE_ID, caseId);
        return intent;
    }

    @Override
    protected void initView() {
        toolbar = $(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        paper_recycle = $(R.id.paper_recycle);
        paper_recycle.setLayoutManager(new LinearLayoutManager(this));
        tv_title = $(R.id.tv_title);
        fab = $(R.id.fab);
        pizhu = $(R.id.pizhu);
        image_show_rel = $(R.id.image_show_rel);
        image_show = $(R.id.image_show);
        close_show = $(R.id.close_show);
    }

    @Override
    protected void initListener() {
        image_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_show_rel.setVisibility(View.GONE);
            }
        });
        close_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_show_rel.setVisibility(View.GONE);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The case id goes to OmSignConfirm, which sends it as the caseid field of the
                // signature upload.
                startActivity(OmSignConfirm.getIntent(ExaminationActivity.this, caseId));

            }
        });
        pizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The case id is passed as the schid of PizhuAcitvity, so the annotation is
                // fetched and stored under that same number.
                startActivity(PizhuAcitvity.getIntent(ExaminationActivity.this, caseId));
            }
        });
    }

    @Override
    protected void initData() {
        tv_title.setText("问卷");
        // Must be set before getExam, which sends it, and before any button tap forwards it.
        caseId = getIntent().getIntExtra(CASE_ID, 0);
        mPresenter.getExam(caseId);
    }

    @Override
    protected ExaminationPresenter createPresenter() {
        return new ExaminationPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_map_shop_sample;
    }


    @Override
    public void loadExamOk(List<ExaminationAnswerInfo> schOmAnswers, List<ExaminationInner> innerList) {
        // Each delivery builds a fresh adapter that replaces any earlier one.
        adapter = new ExaminationAdapter(innerList, schOmAnswers, new ExaminationAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The clicked view's tag must hold the image URL as a String; a tag of another
                // type throws a ClassCastException at this cast.
                String imgUrl = (String) view.getTag();
                // FitCenter scales the image to fit inside the view, and the placeholder shows
                // until loading finishes.
                RequestOptions options = new RequestOptions().placeholder(R.drawable.rectangle_seize_pic).transform(new FitCenter());
                Glide.with(image_show.getContext())
                        .asBitmap()
                        .load(imgUrl)
                        .apply(options)
                        .into(image_show);
                // The overlay appears at once, so the placeholder is visible while Glide loads the
                // image.
                image_show_rel.setVisibility(View.VISIBLE);
            }
        });
        paper_recycle.setAdapter(adapter);
    }

    @Override
    public void loadExamError(String msg) {
        ToastUtil.showShort(msg);
    }
}
