/*
 * Carries one login user's data as public fields. The only constructor sets userNum and leaves
 * every other field at its Java default: 0 for ints and null for objects.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.entity;

public class LoginUserBean {

    public int ID;
    public String userNum;
    public String pwd;
    public String timeCreated;
    public int departmentId;
    public Object lastUpdate;
    public int positionId;
    public String FirstName;
    public String LastName;
    public String UserName;
    public String sex;
    public Object birthday;
    public String pathNameStr;
    public String pathIdStr;
    public int levelNum;
    public int parentId;
    public Object empImage;
    public String diqu;
    public int pjId;

    public LoginUserBean(String userNum) {
        this.userNum = userNum;
    }
}
