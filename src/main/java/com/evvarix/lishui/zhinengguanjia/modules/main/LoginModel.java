/*
 * Singleton gateway for login and staff lookups. Each method packs its arguments into a string map
 * of request parameters and passes the API call and the caller's observer to BaseModel for
 * subscription.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main;

import com.evvarix.lishui.zhinengguanjia.common.base.BaseModel;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.LoginUserBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.PersonBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.StaffInfo;

import io.reactivex.Observer;

import java.util.HashMap;

/**
 * 备注：网络交互层
 *
 */

public class LoginModel extends BaseModel {

    private LoginModel() {
    }

    /**
     * Created lazily on the first getInstance call and shared after that.
     */
    private static LoginModel instance;

    public static LoginModel getInstance() {
        if (instance == null) {
            instance = new LoginModel();
        }
        return instance;
    }

    /**
     * 登录
     *
     * @param userNum  帐号
     * @param pwd      密码
     * @param observer 回调
     */
    public void login(String userNum, String pwd, Observer<LoginUserBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        // The keys usernum and pwd are the parameter names sent. The values go in as given;
        // LoginActivity trims them before calling.
        map.put("usernum", userNum);
        map.put("pwd", pwd);
        // Unlike the lookups below, login goes through toSubscribe rather than toJsonSubscribe.
        toSubscribe(mApis.userLogin(map), observer);
    }

    /**
     * 人员信息
     *
     * @param empId    id
     * @param observer 回调
     */
    public void getUserStaffInfo(int empId, Observer<StaffInfo> observer) {
        HashMap<String, String> map = new HashMap<>();
        // The integer id is sent as decimal text, so 1024 becomes "1024".
        map.put("empid", empId + "");
        toJsonSubscribe(mApis.getStaffInfo(map), observer);
    }

    /**
     * 个人信息
     *
     * @param empId    id
     * @param observer 回调
     */
    public void getPersonInfo(int empId, Observer<PersonBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("empid", empId + "");
        toJsonSubscribe(mApis.getPersonInfo(map), observer);
    }
}
