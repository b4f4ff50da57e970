package com.evvarix.lishui.zhinengguanjia.modules.main.view;

import com.evvarix.lishui.zhinengguanjia.modules.main.entity.PersonBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.StaffInfo;

import java.util.List;

/**
 * User screen callbacks. The staff and person loads share one error callback.
 */
public interface UserView {

    void getUserStaffInfo(List<StaffInfo.Staff> staffList);

    void getPersonInfo(PersonBean.DataBean person);

    void getUserError(String msg);
}
