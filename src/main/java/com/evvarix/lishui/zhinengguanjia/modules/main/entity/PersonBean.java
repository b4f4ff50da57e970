/*
 * Plain holder that pairs a status code and message with a list of DataBean entries, each made of
 * four public fields.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.entity;

import java.util.List;

public class PersonBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public int user_id;
        public String cellphone;
        public String realname;
        public String head_pic;

    }
}
