/*
 * Stand-in for the Android device that hosts the app: runs it under Robolectric against the
 * gateway stand-in (stubs/gateway), taps through the launcher's login as the demo admin and prints
 * what the home screen shows. Start it with
 *   mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dgateway.url=http://127.0.0.1:PORT uses a gateway that is already running instead).
 */

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.miratra.merchant.MainActivity;
import com.miratra.merchant.R;
import com.miratra.merchant.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gateway.GatewayServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        if (System.getProperty("gateway.url") == null) {
            System.setProperty("gateway.url", "http://127.0.0.1:" + GatewayServer.start(0, "stubs/gateway/gateway-data.json"));
        }
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print("login", login);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = null;
        // Unlike a device, whose main looper runs on its own, tasks posted to the main looper here
        // run only when this loop idles it; it polls up to 500 times, sleeping 20 ms each time (at
        // least 10 s in all), for the activity that login starts.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
            Thread.sleep(20);
        }
        if (next == null) {
            throw new AssertionError("login did not open the home screen");
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView amount = (TextView) main.findViewById(R.id.TodayAmount);
        for (int i = 0; i < 500 && "0.00".equals(amount.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        print("home", main);
    }

    private static void print(String title, Activity activity) {
        StringBuilder out = new StringBuilder("== " + title + " ==\n");
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
