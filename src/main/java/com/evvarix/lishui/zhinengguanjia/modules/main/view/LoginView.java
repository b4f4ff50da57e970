/*
 * Callbacks a login step reports to: success carries the user bean, while an error carries no
 * details.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.view;

import com.evvarix.lishui.zhinengguanjia.modules.main.entity.LoginUserBean;

public interface LoginView {

    void loginSuccess(LoginUserBean bean);

    void loginError();

}
