/*
 * Walks the change password screen through its input checks and one successful change. The test
 * logs in first to set TApplication.sysUserID and the staff bean, then clicks the modify button
 * after each edit. An empty password, an empty repeat and a mismatch each give their own toast. A
 * matching pair saves the new password on the server, in shared preferences and in the staff bean,
 * and afterwards only the new password logs in.
 */
package com.zalnolor.tdces.account;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.ModifyPassWordActivity;
import com.zalnolor.tdces.bean.LoginBean;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.biz.LoginBiz;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** change password (account 14). */
@RunWith(RobolectricTestRunner.class)
public class ModifyPassWordActivityTest {

    private static final String LOGIN = "360111199505280046";

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void passwordIsCheckedChangedAndTheNewOneLogsIn() {
        // Both TApplication values are set from the server before the screen is built, with the
        // current password 280046 used for the login.
        TApplication.sysUserID = ((LoginBean) LoginBiz.onLogin(LOGIN, "280046").getData()).getId();
        TApplication.staffBean = (StaffBean) UserBiz.getStaffInfo(LOGIN).getData();
        ModifyPassWordActivity activity = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.activity_modify_password_register_et_password);
        EditText again = activity.findViewById(R.id.activity_modify_password_register_et_password_again);

        modify(activity);
        assertEquals("输入密码不能为空", ShadowToast.getTextOfLatestToast());
        password.setText("nw5528");
        modify(activity);
        assertEquals("再次输入密码不能为空", ShadowToast.getTextOfLatestToast());
        again.setText("nw5529");
        modify(activity);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // The three refused attempts leave the server's password and the screen as they were.
        assertEquals("280046", StubServer.store().accountByLogin(LOGIN).password);
        assertFalse(activity.isFinishing());

        again.setText("nw5528"); // the new password repeated; the current one goes as the old
        modify(activity);
        waitUntil(activity::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The saved password is read back under the same preference file and key names the app
        // uses.
        assertEquals("nw5528", activity.getSharedPreferences(activity.getString(R.string.sp_user_info), Context.MODE_PRIVATE)
                .getString(activity.getString(R.string.sp_password), null));
        assertEquals("nw5528", TApplication.staffBean.getUserInfoBean().getPassword());
        // The server now accepts the new password and refuses the old one with its usual message.
        assertTrue(NetUtil.checkSuccess(LoginBiz.onLogin(LOGIN, "nw5528")));
        assertEquals("用户名或密码错误", LoginBiz.onLogin(LOGIN, "280046").getMessage());
    }

    private static void modify(ModifyPassWordActivity activity) {
        activity.findViewById(R.id.activity_modify_password_txt_modify).performClick();
    }
}
