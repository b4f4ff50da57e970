/*
 * Robolectric tests for the shared request, error, network-state, input and hashing parts; request
 * tests first start the backend replacement through TestSupport.backend(). A request test passes a
 * Recorder or a ProgressSubscriber to a model singleton, then pumps the main looper with waitFor
 * until the expected callbacks arrive, because replies are delivered on the main thread. The
 * network test fakes connectivity on the shadow ConnectivityManager and reads the static type the
 * receiver sets. The input and digest tests call their utilities directly.
 */
package com.evvarix.lishui.zhinengguanjia.common;

import static com.evvarix.lishui.zhinengguanjia.TestSupport.backend;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.evvarix.lishui.zhinengguanjia.broadcast.NetWorkStateReceiver;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseObserver;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.ProgressSubscriber;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.SubscriberOnNextListener;
import com.evvarix.lishui.zhinengguanjia.http.ApiException;
import com.evvarix.lishui.zhinengguanjia.modules.main.LoginModel;
import com.evvarix.lishui.zhinengguanjia.modules.main.TaskModel;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.LoginUserBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.ReportBean;
import com.evvarix.lishui.zhinengguanjia.utils.InputUtil;
import com.evvarix.lishui.zhinengguanjia.utils.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    /** Records what an observer is handed. */
    private static class Recorder<T> extends BaseObserver<T> {
        final List<Object> events = new ArrayList<>();

        @Override
        protected void _onNext(T t) {
            events.add(t);
        }

        @Override
        protected void _onError(Throwable e) {
            events.add(e);
        }

        @Override
        protected void _onComplete() {
            events.add("complete");
        }
    }

    @Test
    public void requestsShowAProgressDialogUntilTheReplyArrives() {
        // The backend must be running before the model sends its request.
        backend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ReportBean> replies = new ArrayList<>();
        // The activity is given to ProgressSubscriber so the progress dialog it shows has a window
        // context.
        TaskModel.getInstance().getReport(101, new ProgressSubscriber<>(new SubscriberOnNextListener<ReportBean>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ReportBean reportBean) {
                replies.add(reportBean);
            }

            @Override
            public void onComplete() {
            }
        }, activity));
        // The dialog appears before the reply, so the test waits for it to be the latest dialog
        // and captures it before waiting for it to close.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog closes only after the reply is handled; by then the single reply is recorded,
        // and the test expects its data list to hold two entries.
        waitFor(() -> !dialog.isShowing());
        assertEquals(2, replies.get(0).data.size());
    }

    @Test
    public void httpResponseCodeZeroHandsOnDataAndOtherCodesFailWithTheServersMessage() {
        backend();
        Recorder<LoginUserBean> good = new Recorder<>();
        // The correct password gives code 0, so the observer gets the unwrapped user bean through
        // onNext and then completion: two events, the user ID 102 first.
        LoginModel.getInstance().login("lisi", "654321", good);
        waitFor(() -> good.events.size() == 2);
        assertEquals(102, ((LoginUserBean) good.events.get(0)).ID);
        assertEquals("complete", good.events.get(1));

        Recorder<LoginUserBean> bad = new Recorder<>();
        // The wrong password gives a non-zero code, so the stream ends in onError with an
        // ApiException, with no onNext and no completion, which leaves exactly one event. The test
        // expects its message to be the server's msg text.
        LoginModel.getInstance().login("lisi", "123456", bad);
        waitFor(() -> bad.events.size() == 1);
        assertEquals("用户名或密码错误", ((ApiException) bad.events.get(0)).getMessage());
    }

    @Test
    public void observerErrorsToastTheServersMessageOrTheGenericOne() {
        // onError is called directly, with no request: an ApiException with code 3 toasts its msg,
        // while any other Throwable, here an IOException, toasts the fixed generic text.
        new Recorder<String>().onError(new ApiException(response(3, "登录已过期")));
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        new Recorder<String>().onError(new java.io.IOException("timeout"));
        assertEquals("数据请求异常", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a reply with only code and msg set; data stays null.
     */
    private static com.evvarix.lishui.zhinengguanjia.http.HttpResponse<Object> response(int code, String msg) {
        com.evvarix.lishui.zhinengguanjia.http.HttpResponse<Object> response = new com.evvarix.lishui.zhinengguanjia.http.HttpResponse<>();
        response.code = code;
        response.msg = msg;
        return response;
    }

    /**
     * Both faked networks are CONNECTED, and the last argument of newInstance sets whether each
     * counts as connected, so the two booleans choose which networks are up. clearAllNetworks runs
     * first so networks added by an earlier call do not remain. The receiver is invoked directly
     * with a CONNECTIVITY_ACTION intent, and its static netWorkType field is returned.
     */
    private static int networkTypeWith(boolean mobile, boolean wifi) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).clearAllNetworks();
        shadowOf(manager).addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        shadowOf(manager).addNetwork(ShadowNetwork.newInstance(2), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
        new NetWorkStateReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return NetWorkStateReceiver.netWorkType;
    }

    @Test
    public void networkTypeIsWifiBeforeMobileBeforeNone() {
        // Wifi gives 2 whether or not mobile is also up, mobile alone gives 1, and neither gives
        // 0.
        assertEquals(2, networkTypeWith(true, true));
        assertEquals(2, networkTypeWith(false, true));
        assertEquals(1, networkTypeWith(true, false));
        assertEquals(0, networkTypeWith(false, false));
    }

    @Test
    public void inputFilterRefusesSpecialCharacters() {
        // The filter is installed before setText, so it also applies to text set by code and not
        // only to typed text.
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        InputUtil.getInstance(RuntimeEnvironment.getApplication()).setEditTextInhibitInputSpeChat(field);
        field.setText("张三abc123");
        assertEquals("张三abc123", field.getText().toString());
        // Each append inserts one special character, and the filter rejects it, so the text stays
        // unchanged after all seven appends.
        for (String special : new String[]{"@", "#", "%", "'", "，", "￥", "?"}) {
            field.append(special);
        }
        assertEquals("张三abc123", field.getText().toString());
        // setText replaces the whole content with "a;b", and the ';' rejects that whole insertion,
        // so the field ends up empty instead of keeping the earlier text.
        field.setText("a;b");
        assertEquals("", field.getText().toString());
    }

    @Test
    public void md5PasswordIsTheZeroPaddedHexDigest() {
        // The digest is 32 lowercase hex digits with each byte written as two digits, so a byte
        // below 0x10, such as the 0a in the second byte here, keeps its leading zero.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", MD5Util.md5Password("123456"));
        assertEquals("d47674ac2c7e54972b55dccb0338e717", MD5Util.md5Password(""));
    }
}
