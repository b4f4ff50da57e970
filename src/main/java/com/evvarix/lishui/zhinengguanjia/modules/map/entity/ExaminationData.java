package com.evvarix.lishui.zhinengguanjia.modules.map.entity;

import java.util.List;

/**
 * The paper: its questions in order.
 */
public class ExaminationData {
    private List<ExaminationInner> data;

    public List<ExaminationInner> getData() {
        return data;
    }
}
