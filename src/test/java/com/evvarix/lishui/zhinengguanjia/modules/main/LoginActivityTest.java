package com.evvarix.lishui.zhinengguanjia.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.Button;
import android.widget.EditText;

import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.modules.main.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginScreenOpensWithButtonDisabled() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_name);
        EditText pass = activity.findViewById(R.id.et_pass);
        assertNotNull(name);
        assertNotNull(pass);
        assertEquals("", name.getText().toString());
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
    }
}
