/*
 * Pairs a code and message with a Staff list. UserAdapter shows each Staff's FirstName and
 * userNum.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.entity;

import java.util.List;

public class StaffInfo {

    public int code;
    public String msg;

    public List<Staff> data;


    public static class Staff {
        public int    ID;
        public String userNum;
        public String FirstName;
    }
}
