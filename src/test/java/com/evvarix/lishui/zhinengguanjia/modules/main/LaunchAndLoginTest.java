/*
 * Drives the app from the launcher to the login screen and on to the main screen under
 * Robolectric. launch() opens the launcher and returns the login screen it leads to, and submit()
 * fills both fields on a fresh login screen and presses its button. The tests read and write
 * static state that outlives a single activity: AppContext.uId and pId,
 * NetWorkStateReceiver.netWorkType, and the "config" shared preferences.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main;

import static com.evvarix.lishui.zhinengguanjia.TestSupport.follow;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.start;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.evvarix.lishui.zhinengguanjia.AppConfig;
import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.broadcast.NetWorkStateReceiver;
import com.evvarix.lishui.zhinengguanjia.modules.LunchActivity;
import com.evvarix.lishui.zhinengguanjia.modules.main.activity.LoginActivity;
import com.evvarix.lishui.zhinengguanjia.modules.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndLoginTest {

    /**
     * Each call builds a new launcher and login pair, so a later call sees whatever an earlier
     * login saved, such as the prefilled name.
     */
    private LoginActivity launch() {
        LunchActivity launcher = start(LunchActivity.class, new Intent());
        return follow(launcher, LoginActivity.class);
    }

    /** Types the credentials into a newly launched login screen and presses its button. */
    private LoginActivity submit(String name, String password) {
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.et_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        // The button is enabled only once both fields hold non-blank text, so the click works only
        // because both values are set just above.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void launcherRegistersTheNetworkReceiverUntilDestroyedAndOpensLogin() {
        // setup() runs the whole lifecycle so the launcher registers its receiver, and the
        // controller is kept so the same activity can be destroyed later.
        ActivityController<LunchActivity> launcher = Robolectric.buildActivity(LunchActivity.class).setup();
        follow(launcher.get(), LoginActivity.class);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // -1 is set as a marker value, so waitFor can tell when the receiver has written its own
        // result.
        NetWorkStateReceiver.netWorkType = -1;
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        waitFor(() -> NetWorkStateReceiver.netWorkType != -1);
        // Robolectric's default networks: mobile connected, Wi-Fi not.
        assertEquals(1, NetWorkStateReceiver.netWorkType);

        // Destroying the launcher must unregister the receiver, so no receiver is left for the
        // connectivity intent.
        launcher.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).isEmpty());
    }

    @Test
    public void loginScreenOpensWithButtonDisabledAndEnablesWithBothFields() {
        LoginActivity login = launch();
        EditText name = login.findViewById(R.id.et_name);
        EditText pass = login.findViewById(R.id.et_pass);
        assertEquals("", name.getText().toString());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        // Appending "@" leaves the text unchanged, so the name field rejects that character, and a
        // name with no password still leaves the button disabled.
        name.setText("zhangsan");
        name.append("@");
        assertEquals("zhangsan", name.getText().toString());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        // A password of spaces alone counts as empty for enabling the button.
        pass.setText("  ");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        pass.setText("123456");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void goodCredentialsStoreTheUserAndOpenMainThenPrefillTheNameNextTime() {
        LoginActivity login = submit("zhangsan", "123456");
        // A dialog is showing while the request runs, and it is dismissed by the time the login
        // screen finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(login::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        follow(login, MainActivity.class);
        // These credentials yield user 101 and pId 2, stored both in AppContext's static fields
        // and in AppConfig.
        assertEquals(101, AppContext.uId);
        assertEquals(2, AppContext.pId);
        assertEquals(101, AppConfig.getInstance(login).getUserId());
        assertEquals("张三", AppConfig.getInstance(login).getUserName());

        // A second launch prefills only the name, and no "password" key is ever written to the
        // config preferences.
        LoginActivity again = launch();
        assertEquals("zhangsan", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.et_pass)).getText().toString());
        assertFalse(login.getSharedPreferences("config", Context.MODE_PRIVATE).contains("password"));
    }

    @Test
    public void badCredentialsToastTheServersMessageAndEnableTheButton() {
        LoginActivity login = submit("zhangsan", "wrong");
        // The button is disabled while the request is in flight and enabled again once it fails.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        waitFor(() -> login.findViewById(R.id.btn_login).isEnabled());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // A failed login saves no "username", so the next launch is not prefilled.
        assertFalse(login.getSharedPreferences("config", Context.MODE_PRIVATE).contains("username"));
    }
}
