/*
 * Callback contract for loading an exam: success delivers answer info and inner items as two
 * lists, and failure delivers an error string.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.view;

import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationAnswerInfo;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationInner;

import java.util.List;

public interface ExaminationView {
    public void loadExamOk(List<ExaminationAnswerInfo> answerInfo, List<ExaminationInner> innerList);

    public void loadExamError(String err);
}
