/*
 * Posts a complaint text and a contact value to the SERVER_API_URL resource and returns the
 * response without checking or parsing it, so callers inspect the result themselves.
 */
package com.zalnolor.tdces.biz;

import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.configs.MethodConfigs;
import com.zalnolor.tdces.configs.TApplication;

import java.util.HashMap;

public class SuggestionBiz {

	/**
	 * 教学投诉 
	 * @param content 
	 * @param contact 
	 * */
	public static ResponseBean toSuggestion( String content, String contact) {
	
			ResponseBean responseBean = null;
		
		HashMap<String, String> infoMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_SUGGESTION);
		infoMap.put(MethodConfigs.ATTRIBUTE_BODY, content);
		// contact travels under ATTRIBUTE_MOBILE, the same key that register and
		// sendVerificationCode fill with a phone number.
		infoMap.put(MethodConfigs.ATTRIBUTE_MOBILE, contact);
		
		int TIMEOUT = 20000;
		responseBean = SystemBiz.sendPost(TApplication.context, TIMEOUT, infoMap,
				ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

		return responseBean;
	}
	
	
}
