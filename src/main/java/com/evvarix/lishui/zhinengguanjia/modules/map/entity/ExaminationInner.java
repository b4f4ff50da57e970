package com.evvarix.lishui.zhinengguanjia.modules.map.entity;

import java.util.List;

/**
 * One question: its title and its bodies.
 */
public class ExaminationInner {
    private String title;
    private List<ExaminationBody> body;

    public String getTitle() {
        return title;
    }

    public List<ExaminationBody> getBody() {
        return body;
    }
}
