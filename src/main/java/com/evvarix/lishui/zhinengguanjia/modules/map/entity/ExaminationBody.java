package com.evvarix.lishui.zhinengguanjia.modules.map.entity;

import java.util.List;

/**
 * One input of a question. type names the input; min, max and descs qualify it.
 */
public class ExaminationBody {
    private int id;
    private String type;
    private int min;
    private int max;
    private String descs;
    private List<ExaminationOption> options;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String getDescs() {
        return descs;
    }

    public List<ExaminationOption> getOptions() {
        return options;
    }
}
