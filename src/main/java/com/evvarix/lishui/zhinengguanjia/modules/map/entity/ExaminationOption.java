package com.evvarix.lishui.zhinengguanjia.modules.map.entity;

/**
 * One option of a radio, checkbox or sort body.
 */
public class ExaminationOption {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
