/*
 * The start, with Robolectric as the app's host: starts the backend replacement, launches the
 * launcher activity that the manifest names, follows the screens the app opens, and prints what
 * the screen it reaches shows. With -Dlogin=USER:PASSWORD it types them into the login screen and
 * presses its button. Run it with the README's start command; it is no test.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.evvarix.lishui.zhinengguanjia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity screen = follow(open(launch));
        String login = System.getProperty("login");
        if (login != null && login.contains(":")) {
            ((EditText) screen.findViewById(R.id.et_name)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) screen.findViewById(R.id.et_pass)).setText(login.substring(login.indexOf(':') + 1));
            screen.findViewById(R.id.btn_login).performClick();
            for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null
                    && ShadowToast.getLatestToast() == null; i++) {
                settle(100);
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            screen = follow(screen);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(3000);
        return activity;
    }

    /** Opens each screen that the current one starts, as the system would. */
    private static Activity follow(Activity activity) throws ClassNotFoundException {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = open(next);
        }
        return activity;
    }

    /** Runs the main looper's work, network replies included, for about the given time. */
    private static void settle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "<" + text.getHint() + ">" : "";
            if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
                line = "(*) " + line;
            }
            if (!view.isEnabled()) {
                line += " (disabled)";
            }
        } else if (view instanceof MapView) {
            StringBuilder markers = new StringBuilder("map markers:");
            for (Marker marker : ((MapView) view).getMap().getMarkers()) {
                markers.append(' ').append(marker.getTitle());
            }
            line = markers.toString();
        }
        if (line != null) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
