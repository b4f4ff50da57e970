/*
 * Holds one set of answers tied to a task paper and a user case, with the individual answers kept
 * as a list of ExaminationAnswerInfo; ExaminationPresenter reads that list through getData.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.entity;

import java.util.List;

public class ExaminationAnswer {
    private int taskPaperId;
    private int userCaseId;
    private List<ExaminationAnswerInfo>answerData;

    public int getTaskPaperId() {
        return taskPaperId;
    }

    public void setTaskPaperId(int taskPaperId) {
        this.taskPaperId = taskPaperId;
    }

    public int getUserCaseId() {
        return userCaseId;
    }

    public void setUserCaseId(int userCaseId) {
        this.userCaseId = userCaseId;
    }

    /**
     * Returns the answerData field itself, which stays null until setData is called.
     */
    public List<ExaminationAnswerInfo> getData() {
        return answerData;
    }

    public void setData(List<ExaminationAnswerInfo> answerData) {
        this.answerData = answerData;
    }
}
