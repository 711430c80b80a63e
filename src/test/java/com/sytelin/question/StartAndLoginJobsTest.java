/*
 * Drives the app's entry screens under Robolectric against the stub server: the splash screen's
 * routing, the SMS-code login form, and the home screen's tab switching and double-back exit. Each
 * test starts an activity through the AppTestBase helpers and advances the main looper with idle
 * or waitFor. It then hands follow the activity class that the previous step should have opened.
 */
package com.sytelin.question;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.sytelin.question.ui.activity.HomeActivity;
import com.sytelin.question.ui.activity.LoginActivity;
import com.sytelin.question.ui.activity.SplashActivity;
import com.sytelin.question.ui.events.EventChangeHomeTab;
import com.sytelin.question.ui.fragment.TabTiKuFragment;
import com.sytelin.question.ui.fragment.TabUserFragment;
import com.sytelin.question.utils.LocalDateUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: the splash, logging in with an SMS code, the home screen's tabs. */
public class StartAndLoginJobsTest extends AppTestBase {

    @Test
    public void splashRoutesToLoginWithoutUserAndHomeWithOne() throws Exception {
        // idle(2000) lets the splash's delay run out. With no stored user, the splash finishes
        // itself and the next screen is login.
        SplashActivity splash = start(SplashActivity.class);
        idle(2000);
        assertTrue(splash.isFinishing());
        follow(LoginActivity.class);

        // The same splash, now with a logged-in user, must open home instead.
        login();
        start(SplashActivity.class);
        idle(2000);
        follow(HomeActivity.class);
    }

    @Test
    public void loginWithSmsCode() {
        LoginActivity login = start(LoginActivity.class);
        EditText phone = login.findViewById(R.id.edit_phone);
        EditText code = login.findViewById(R.id.edit_code);

        // Each missing field is refused with its own toast: asking for a code with no phone, then
        // logging in with a phone but no code.
        click(login.getWindow().getDecorView(), R.id.btn_code);
        assertEquals("请输入手机号码", toast());
        phone.setText(PHONE);
        click(login.getWindow().getDecorView(), R.id.btn_login);
        assertEquals("请输入验证码", toast());

        // A real code request turns the button into a countdown whose label ends in 秒. It also
        // makes the button unclickable during the countdown.
        click(login.getWindow().getDecorView(), R.id.btn_code);
        waitFor(() -> text(login.getWindow().getDecorView(), R.id.btn_code).endsWith("秒"));
        assertFalse(login.findViewById(R.id.btn_code).isClickable());

        // A wrong code gets the error toast once the login button is enabled again, and no user is
        // stored.
        code.setText("0");
        click(login.getWindow().getDecorView(), R.id.btn_login);
        waitFor(() -> login.findViewById(R.id.btn_login).isEnabled());
        assertEquals(login.getString(R.string.error_login), toast());
        assertFalse(LocalDateUtils.isLogin(app));

        // smsCode asks for the code issued to PHONE. With it, the user is stored and home opens;
        // idle(300) gives the screen switch time before follow checks it.
        code.setText(smsCode(PHONE));
        click(login.getWindow().getDecorView(), R.id.btn_login);
        waitFor(() -> LocalDateUtils.isLogin(app));
        assertEquals(PHONE, LocalDateUtils.getLoginUser(app).getPhone());
        idle(300);
        follow(HomeActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void homeSwitchesTabsAndExitsOnSecondBack() throws Exception {
        login();
        HomeActivity home = start(HomeActivity.class);
        // Fragment 0 is the question-bank tab and fragment 1 the user tab. Only the first shows at
        // start.
        TabTiKuFragment tiku = (TabTiKuFragment) home.getSupportFragmentManager().getFragments().get(0);
        TabUserFragment user = (TabUserFragment) home.getSupportFragmentManager().getFragments().get(1);
        assertTrue(!tiku.isHidden() && user.isHidden());
        assertSame(user, userTab(home));
        EventBus.getDefault().post(new EventChangeHomeTab(0, "证券从业")); // as a chosen test does
        // Posting the event only queues the switch, so the main looper must idle before the hidden
        // states are checked. Tab 0 keeps the bank shown; tab 1 swaps to the user tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!tiku.isHidden() && user.isHidden());
        EventBus.getDefault().post(new EventChangeHomeTab(1, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tiku.isHidden() && !user.isHidden());

        // The first back press only toasts a warning and leaves home running; the second finishes
        // home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", toast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(300);
        assertTrue(home.isFinishing());
    }
}
