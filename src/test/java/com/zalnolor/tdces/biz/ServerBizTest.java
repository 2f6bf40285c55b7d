package com.zalnolor.tdces.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.tdces.bean.LoginBean;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.bean.UpdateBean;
import com.zalnolor.tdces.configs.MethodConfigs;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first commit's biz code against the stubs/ server: update check, login, staff info, no server. */
@RunWith(RobolectricTestRunner.class)
public class ServerBizTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void updateCheckAnswersFromTheVersionRecord() {
        int seeded = StubServer.store().appVersion.versionCode;
        try {
            StubServer.store().appVersion.versionCode = 2;
            ResponseBean newer = SoftUpdateBiz.SoftUpdate("1");
            assertEquals("100", newer.getCode());
            UpdateBean update = (UpdateBean) newer.getData();
            assertEquals(UpdateBean.UNNECESSARY_UPDATE, update.getResultCode());
            assertEquals(2, update.getVersionCode());
            assertEquals(StubServer.store().appVersion.detail, update.getDetail());
            assertTrue(update.getUrl().endsWith("/files/tdces.apk"));

            ResponseBean same = SoftUpdateBiz.SoftUpdate("2");
            assertEquals(UpdateBean.NO_UPDATE, ((UpdateBean) same.getData()).getResultCode());
        } finally {
            StubServer.store().appVersion.versionCode = seeded;
        }
    }

    @Test
    public void loginChecksThePassword() {
        ResponseBean ok = LoginBiz.onLogin("361002198503120410", "120410");
        assertTrue(NetUtil.checkSuccess(ok));
        LoginBean login = (LoginBean) ok.getData();
        assertEquals(1, login.getId());
        assertEquals("361002198503120410", login.getLoginId());

        ResponseBean wrong = LoginBiz.onLogin("361002198503120410", "000000");
        assertFalse(NetUtil.checkSuccess(wrong));
        assertEquals("用户名或密码错误", wrong.getMessage());
    }

    @Test
    public void staffInfoGivesTheStaffRecord() {
        ResponseBean info = UserBiz.getStaffInfo("361002198503120410");
        assertTrue(NetUtil.checkSuccess(info));
        StaffBean staff = (StaffBean) info.getData();
        assertEquals(1001, staff.getId());
        assertEquals("361002198503120410", staff.getIdNumber());
        assertEquals("张伟", staff.getUserInfoBean().getUserName());

        assertFalse(NetUtil.checkSuccess(UserBiz.getStaffInfo("nobody")));
    }

    @Test
    public void unreachableServerGivesAFailedResponse() {
        ResponseBean bean = SystemBiz.sendPost(null, 2000,
                SystemBiz.getPostHeadMap(MethodConfigs.METHOD_LOGIN), "http://127.0.0.1:1/api/");
        assertEquals("fail", bean.getCode());
        assertFalse(bean.getMessage().isEmpty());
        assertNull(bean.getData());
    }
}
