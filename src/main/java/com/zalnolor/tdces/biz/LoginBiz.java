/*
 * Logs a user in by posting the username and password to the SERVER_API_URL string resource, and
 * returns the response whether or not the call succeeded.
 */
package com.zalnolor.tdces.biz;

import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.LoginBean;
import com.zalnolor.tdces.configs.MethodConfigs;
import com.zalnolor.tdces.configs.TApplication;

import java.util.HashMap;

public class LoginBiz {

	/**
	 * 用户登录
	 */
	public static ResponseBean onLogin(String username,String password) {
		ResponseBean responseBean = null;
		HashMap<String, String> infoMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_LOGIN);
		infoMap.put(MethodConfigs.ATTRIBUTE_LOGIN_USERNAME, username);
		infoMap.put(MethodConfigs.ATTRIBUTE_LOGIN_PASSWORD, password);
		int TIMEOUT = 20000;
		responseBean = SystemBiz.sendPost(TApplication.context, TIMEOUT, infoMap,
				ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));
		if (NetUtil.checkSuccess(responseBean)) {
			// Only a response accepted by NetUtil.checkSuccess is passed with LoginBean.class to
			// BaseBean.setResponseObject; a failed one comes back untouched.
			BaseBean.setResponseObject(TApplication.context, responseBean,
					LoginBean.class);
		}
		return responseBean;
	}
}
