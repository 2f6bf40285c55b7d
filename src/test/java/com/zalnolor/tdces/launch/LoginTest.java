/*
 * Drives the log-in tab of LoginActivity against the stub server. A good login must save the user
 * name and password, load the staff and move on to the main screen. A wrong password must leave
 * everything as it was and show the server's message, and empty fields must be caught before
 * anything is sent. Each test gets a fresh activity and a cleared staff.
 */
package com.zalnolor.tdces.launch;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.LoginActivity;
import com.zalnolor.tdces.activities.MainActivity;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 2 (log in): the 登录 tab of LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity activity;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void open() {
        // Cleared before the activity is built, so a staff left by an earlier test cannot pass the
        // null checks.
        TApplication.staffBean = null;
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String name, String password) {
        ((EditText) activity.findViewById(R.id.fragment_login_et_username)).setText(name);
        ((EditText) activity.findViewById(R.id.fragment_login_et_password)).setText(password);
        // Fills both fields and taps the button; callers do their own waiting because the server's
        // answer arrives later.
        activity.findViewById(R.id.fragment_login_btn_toLogin).performClick();
    }

    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_info", Context.MODE_PRIVATE);
    }

    @Test
    public void loginSavesTheUserLoadsTheStaffAndOpensTheMainScreen() {
        login("360102199207082324", "082324");
        // Peeks first and gets afterwards, so the wait does not use up the intent it is waiting
        // for.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("360102199207082324", TApplication.staffBean.getIdNumber());
        assertEquals("360102199207082324", saved().getString("sp_user_name", null));
        // Both the user name and the password are saved as typed, under the same keys LaunchTest
        // writes for auto-login.
        assertEquals("082324", saved().getString("sp_password", null));
    }

    @Test
    public void aWrongPasswordStaysWithTheServersMessage() {
        login("361002198503120410", "000000");
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertNull(TApplication.staffBean);
        // Nothing is saved after a failed login.
        assertNull(saved().getString("sp_user_name", null));
    }

    @Test
    public void emptyFieldsAreNotSent() {
        login("", "120410");
        // The empty checks run on the device, so the toast is read right after the click; the user
        // name is checked before the password.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login("361002198503120410", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
