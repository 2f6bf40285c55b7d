/*
 * Checks for a software update through the second set of SystemBiz helpers, getPostHeadMap2 and
 * sendPost2. It posts to a fixed service address instead of the SERVER_API_URL resource used by
 * the other requests.
 */
package com.zalnolor.tdces.biz;

import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.UpdateBean;
import com.zalnolor.tdces.configs.MethodConfigs;
import com.zalnolor.tdces.configs.TApplication;

import java.util.HashMap;

public class SoftUpdateBiz {

	/**
	 * 软件更新
	 * @param verCode 当前版本号
	 */
	public static ResponseBean SoftUpdate(String verCode) {
		ResponseBean responseBean = null;
		
		HashMap<String, String> infoMap = SystemBiz.getPostHeadMap2(MethodConfigs.METHOD_SOFT_UPDATE);
		
		infoMap.put(MethodConfigs.ATTRIBUTE_IDENTIFICATION, ResourceUtil.getString(TApplication.context, R.string.app_id));
		// verCode goes into the request as given, beside the app_id string resource.
		infoMap.put(MethodConfigs.ATTRIBUTE_SOFT_UPDATE_VERSION_CODE, verCode);
	
		int TIMEOUT = 20000;
		responseBean = SystemBiz
				.sendPost2(TApplication.context, TIMEOUT, infoMap,
						"https://update.example:27015/Service.asmx/");

		// Success here means a code of exactly "100", not a NetUtil.checkSuccess result; only then
		// is UpdateBean.class passed to setResponseObject.
		if (responseBean.getCode().equals("100")) {
			BaseBean.setResponseObject(TApplication.context, responseBean,
					UpdateBean.class);
		}
		return responseBean;
	}
}
