/*
 * Loads an examination through ExamModel and hands the result to an ExaminationView. A code of 0
 * in the response means success. The saved answers and the paper's questions are then copied into
 * two new lists for the view. Any other code, or a request error, reaches the view as an error
 * message. Every callback first checks that a view is still attached.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.presenter;

import android.content.Context;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.ProgressSubscriber;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.SubscriberOnNextListener;
import com.evvarix.lishui.zhinengguanjia.modules.map.ExamModel;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationAnswerInfo;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationInner;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationNode;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.ExaminationView;

import java.util.ArrayList;
import java.util.List;

public class ExaminationPresenter extends BasePresenter<ExaminationView> {

    public ExaminationPresenter(Context context) {
        super(context);
    }

    /**
     * The request is wrapped in a ProgressSubscriber with mContext, and its result arrives in
     * onNext or onError.
     */
    public void getExam(int id){
        ExamModel.getInstance().getExam(id,new ProgressSubscriber<ExaminationNode>(new SubscriberOnNextListener<ExaminationNode>() {
            @Override
            public void onNext(ExaminationNode examBean) {
                if (getView()!=null){
                    // Code 0 is treated as success; for any other code, msg is shown through
                    // loadExamError.
                    if (examBean.code==0){
                        List<ExaminationAnswerInfo>answerList=new ArrayList<>();
                        List<ExaminationInner>examList=new ArrayList<>();
                        // The answers and questions are copied into new lists, so the view gets
                        // its own lists rather than the ones held by the response.
                        for (ExaminationAnswerInfo answerInfo:examBean.answer.getData()){
                            answerList.add(answerInfo);
                        }
                        for (ExaminationInner inner:examBean.paper.getData()){
                            examList.add(inner);
                        }
                        getView().loadExamOk(answerList,examList);
                    }else {
                        getView().loadExamError(examBean.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable mThrowable) {
                if (getView()!=null){
                    // The Throwable's toString, its class name plus message, is what the view
                    // shows.
                    getView().loadExamError(mThrowable.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        },mContext));
    }
}
