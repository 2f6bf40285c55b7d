package com.zalnolor.tdces.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.tdces.configs.MethodConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A server that cannot be reached gives the biz code a failed response with a message, not a throw. */
@RunWith(RobolectricTestRunner.class)
public class ServerBizTest {

    @Test
    public void unreachableServerGivesAFailedResponse() {
        // Nothing listens on port 1 of the loopback address, so the connection fails at once.
        ResponseBean bean = SystemBiz.sendPost(null, 2000,
                SystemBiz.getPostHeadMap(MethodConfigs.METHOD_LOGIN), "http://127.0.0.1:1/api/");
        // A failure comes back as the code "fail" with a message and no data, not as an exception.
        assertEquals("fail", bean.getCode());
        assertFalse(bean.getMessage().isEmpty());
        assertNull(bean.getData());
    }
}
