/*
 * Response envelope for an examination request: status code and message, the saved answers, and
 * the paper.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.entity;

public class ExaminationNode {
    public ExaminationAnswer answer;
    public int answerSavedInCloud;
    public int code;
    public String msg;
    public ExaminationData paper;
}
