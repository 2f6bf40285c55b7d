/*
 * Fetches the advertisement list with one POST to the SERVER_API_URL string resource and returns
 * the ResponseBean whatever its outcome.
 */
package com.zalnolor.tdces.biz;

import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.AdvertisingBean;
import com.zalnolor.tdces.configs.MethodConfigs;
import com.zalnolor.tdces.configs.TApplication;

import java.util.HashMap;

public class ADBiz {

	/**获取广告
	 * */
	public static ResponseBean GetAdvertising() {
		ResponseBean responseBean = null;

		// No fields are added beyond what getPostHeadMap supplies for the advertising method.
		HashMap<String, String> infoMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ADVERTISING);
		int TIMEOUT = 20000;
		responseBean = SystemBiz.sendPost(TApplication.context, TIMEOUT, infoMap,
				ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));
		if (NetUtil.checkSuccess(responseBean)) {
			// Only after NetUtil.checkSuccess accepts the response is it passed, with
			// AdvertisingBean.class, to setResponseObjectList, the list form of the parse call.
			BaseBean.setResponseObjectList(TApplication.context,responseBean, AdvertisingBean.class);
		}
		
		return responseBean;
	}

}
