/*
 * Lazily created singleton that fetches the questionnaire for a case. getExam sends the case id as
 * the usercaseId parameter and passes the api call with the caller's observer to toJsonSubscribe,
 * using the Constant.MAIN_PAPER base given to the superclass.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map;

import com.evvarix.lishui.zhinengguanjia.common.base.BaseModel;
import com.evvarix.lishui.zhinengguanjia.config.Constant;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationNode;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class ExamModel extends BaseModel {

    private static ExamModel instance;

    private ExamModel() {
        super(Constant.MAIN_PAPER);
    }

    public static ExamModel getInstance(){
        if(instance==null){
            instance=new ExamModel();
        }
        return instance;
    }

    public void getExam(int caseId, Observer<ExaminationNode> observer){
        Map<String, String> parms = new HashMap<>();
        // The id is sent as a decimal string, so 42 becomes "42".
        parms.put("usercaseId", "" + caseId);
        toJsonSubscribe(mApis.getExam(parms),observer);
    }
}
