/*
 * Launch screen that registers a connectivity-change receiver for its own lifetime and opens the
 * login screen straight away without finishing itself.
 */
package com.evvarix.lishui.zhinengguanjia.modules;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.evvarix.lishui.zhinengguanjia.broadcast.NetWorkStateReceiver;
import com.evvarix.lishui.zhinengguanjia.modules.main.activity.LoginActivity;

public class LunchActivity extends AppCompatActivity {

    private NetWorkStateReceiver mBoardCastReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mBoardCastReceiver == null) {
            mBoardCastReceiver = new NetWorkStateReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // This registration pairs with the unregister in onDestroy, so the receiver stays
            // active while this activity exists, even behind LoginActivity.
            LunchActivity.this.registerReceiver(mBoardCastReceiver, mFilter);
        }
        // No layout is set; the activity only starts LoginActivity.
        startActivity(new Intent(this, LoginActivity.class));

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBoardCastReceiver);
        super.onDestroy();
    }
}
