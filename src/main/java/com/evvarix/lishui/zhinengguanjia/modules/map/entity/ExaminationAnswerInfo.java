package com.evvarix.lishui.zhinengguanjia.modules.map.entity;

/**
 * One saved answer: the body it belongs to and the response text.
 */
public class ExaminationAnswerInfo {
    private int bodyId;
    private String response;

    public int getBodyId() {
        return bodyId;
    }

    public String getResponse() {
        return response;
    }
}
