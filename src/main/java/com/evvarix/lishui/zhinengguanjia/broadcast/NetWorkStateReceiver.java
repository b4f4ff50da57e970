/*
 * Sorts the device's current connectivity into the static netWorkType whenever the broadcast
 * arrives, then logs it: 2 for Wi-Fi, 1 for mobile data only and 0 for neither. Below API 23 it
 * asks for the Wi-Fi and mobile NetworkInfo directly. From API 23 on it walks every network the
 * ConnectivityManager reports. The public static field keeps the last result until the next
 * broadcast.
 */
package com.evvarix.lishui.zhinengguanjia.broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.evvarix.lishui.zhinengguanjia.utils.LogUtils;

/**
 * 监听网络的变化
 */
public class NetWorkStateReceiver extends BroadcastReceiver {



    /**
     * Holds 2, 1 or 0 as set in onReceive, and is 0 before the first broadcast because static ints
     * start at zero.
     */
    public static int netWorkType;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("网络状态发生变化");

        // Older releases use the per-type getNetworkInfo lookup, and newer ones enumerate networks
        // instead.
        if (Build.VERSION.SDK_INT<23) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // A connected Wi-Fi gives 2 whatever mobile's state, so the first two branches agree;
            // Wi-Fi off with mobile on gives 1.
            if (wifi.isConnected() && mobile.isConnected()) {
                netWorkType = 2;
            } else if (wifi.isConnected() && !mobile.isConnected()) {
                netWorkType = 2;
            } else if (!wifi.isConnected() && mobile.isConnected()) {
                netWorkType = 1;
            } else {
                netWorkType = 0;
            }
        }else{
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] network = connectivityManager.getAllNetworks();
            if (network!=null&&network.length>0) {
                // Only connected networks count, and Wi-Fi takes precedence as above; with none
                // connected the result stays 0.
                netWorkType = 0;
                for (Network mNetwork : network) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(mNetwork);

                    // Skips any network with no info or not connected, so only live links can
                    // raise the result.
                    if (networkInfo != null && networkInfo.isConnected()) {
                        int nType = networkInfo.getType();
                        if (nType==ConnectivityManager.TYPE_WIFI) {
                            netWorkType = 2;
                        }else if (nType==ConnectivityManager.TYPE_MOBILE && netWorkType != 2) {
                            netWorkType = 1;
                        }
                    }
                }
            }else{
                // An empty or null network list is treated as no connection.
                netWorkType = 0;
            }
        }

        LogUtils.e("network === "+ netWorkType);
    }


}
