/*
 * Builds and sends the user-account requests: avatar upload, password change, staff info,
 * registration, order creation, verification code and mobile check. Each method starts from
 * SystemBiz.getPostHeadMap with its own method constant, adds its fields, posts with a TIMEOUT of
 * 20000, and returns the ResponseBean as received. Five methods (getStaffInfo, register, both
 * returnUnifiedorder overloads and validateMobile) pass the response and a bean class to
 * BaseBean.setResponseObject only after NetUtil.checkSuccess returns true; the others do no
 * parsing. The order overloads post to WX_SERVER_API_URL, all others to SERVER_API_URL.
 */
package com.zalnolor.tdces.biz;

import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.bean.TrainTypeBean;
import com.zalnolor.tdces.bean.UnifiedOrderInfoBean;
import com.zalnolor.tdces.bean.ValidateMobileBean;
import com.zalnolor.tdces.configs.MethodConfigs;
import com.zalnolor.tdces.configs.TApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class UserBiz {

	/**
	 * 更换头像
	 * @param loginId 
	 * @param binary  上传的图片流
	 * */
	public static ResponseBean UpdateAvatar(String loginId, String binary) {
		ResponseBean responseBean = null;

		HashMap<String, String> infoMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_UPDATE_AVATAR);
		infoMap.put(MethodConfigs.ATTRIBUTE_LOGIN_ID, loginId);
		// The picture goes in as the String binary, so the caller must turn the image into text
		// before calling; nothing here encodes or checks it.
		infoMap.put(MethodConfigs.ATTRIBUTE_PHOTO, binary);

		int TIMEOUT = 20000;
		responseBean = SystemBiz.sendPost(TApplication.context, TIMEOUT, infoMap,
				ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

		return responseBean;
	}

	/**
	 * 修改密码
	 * 
	 * @param id
	 * @param npw
	 * @param loginId
	 * @param opw
	 */
	public static ResponseBean changePassword(String id, String npw, String loginId, String opw) {
		ResponseBean responseBean = null;
		// Parameters arrive as (id, npw, loginId, opw), so call sites must keep the new password
		// second and the old one last.
		HashMap<String, String> infoMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_CHANGE_PASSWORD);
		infoMap.put(MethodConfigs.ATTRIBUTE_ID, id);
		infoMap.put(MethodConfigs.ATTRIBUTE_LOGIN_ID, loginId);
		infoMap.put(MethodConfigs.ATTRIBUTE_NEW_PASSWORD, npw);
		infoMap.put(MethodConfigs.ATTRIBUTE_OLD_PASSWORD, opw);
		int TIMEOUT = 20000;
		responseBean = SystemBiz.sendPost(TApplication.context, TIMEOUT, infoMap,
				ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));
		NetUtil.checkSuccess(responseBean);

		// The response is returned without being parsed into any bean for a password change.
		return responseBean;
	}

	/**
	 * 获取人员信息
	 */
	public static ResponseBean getStaffInfo(String loginId) {
		ResponseBean responseBean = null;
		HashMap<String, String> infoMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_STAFF_INFO);
		infoMap.put(MethodConfigs.ATTRIBUTE_LOGIN_ID, loginId);
		int TIMEOUT = 20000;

		responseBean = SystemBiz.sendPost(TApplication.context, TIMEOUT, infoMap,
				ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

		if (NetUtil.checkSuccess(responseBean)) {
			// A response accepted by NetUtil.checkSuccess is passed with StaffBean.class to
			// BaseBean.setResponseObject, the same class register uses.
			BaseBean.setResponseObject(TApplication.context, responseBean, StaffBean.class);
		}
		return responseBean;
	}

	
	/**注册
	 * **/
	public static ResponseBean register(String name,String password,String repassword,String sex,String mobile,String idNumber,String idcard_path,
			String photo_path,String firstApplyTime,
			String serviceEndTime, String serviceStartTime, String cert_path,String cert_no,String birthday,ArrayList<TrainTypeBean> licenseTypes,
			String area_id,String addressprovince,String addresscity,String addresscounty,String address,String staffcert_category,String staffcert_no,
			String staffcert_effectdate,String staffcert_expiredate,String staffcert_first_time,String sys_org_id) {
		
		ResponseBean responseBean = null;   
		// register only copies its arguments into the map under MethodConfigs keys and does no
		// validation; password and repassword, for example, are sent without being compared.
		HashMap<String, String> infoMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_REGISTER);

		infoMap.put(MethodConfigs.ATTRIBUTE_NAME, name);
		infoMap.put(MethodConfigs.ATTRIBUTE_LOGIN_PASSWORD, password);
		infoMap.put(MethodConfigs.ATTRIBUTE_REPEAT_PASSWORD, repassword);
		infoMap.put(MethodConfigs.ATTRIBUTE_SEX, sex);
		infoMap.put(MethodConfigs.ATTRIBUTE_MOBILE, mobile);
		infoMap.put(MethodConfigs.ATTRIBUTE_ID_NUMBER, idNumber);
		infoMap.put(MethodConfigs.ATTRIBUTE_IDCARD_PATH, idcard_path);
		infoMap.put(MethodConfigs.ATTRIBUTE_PHOTO_PATH, photo_path);
		
		infoMap.put(MethodConfigs.ATTRIBUTE_FIRST_APPLY_TIME, firstApplyTime);
		
		// serviceEndTime feeds EXPIRE_DATE and serviceStartTime feeds EFFECT_DATE, even though the
		// end time comes first in the parameter list.
		infoMap.put(MethodConfigs.ATTRIBUTE_EXPIRE_DATE, serviceEndTime);
		infoMap.put(MethodConfigs.ATTRIBUTE_EFFECT_DATE, serviceStartTime);
		
		infoMap.put(MethodConfigs.ATTRIBUTE_CERT_PATH, cert_path);
		infoMap.put(MethodConfigs.ATTRIBUTE_CERT_NO, cert_no);
		infoMap.put(MethodConfigs.ATTRIBUTE_BIRTHDAY, birthday);
		infoMap.put(MethodConfigs.ATTRIBUTE_SYS_ORG_ID, sys_org_id);
		
		//准驾车型最多3种  
		if (licenseTypes.size() > 0) {
			// Concatenating with "" turns the result of getDicValue() into a String for the map.
			infoMap.put(MethodConfigs.ATTRIBUTE_CERT_CATEGORY_1, ""
					+ licenseTypes.get(0).getDicValue());

			if (licenseTypes.size() > 1) {
				infoMap.put(MethodConfigs.ATTRIBUTE_CERT_CATEGORY_2, ""
						+ licenseTypes.get(1).getDicValue());
			}
			if (licenseTypes.size() > 2) {
				infoMap.put(MethodConfigs.ATTRIBUTE_CERT_CATEGORY_3, ""
						+ licenseTypes.get(2).getDicValue());
			}
		}else {
			// An empty list still puts CATEGORY_1, with a null value, which HashMap accepts; how
			// sendPost treats it is up to SystemBiz.
			infoMap.put(MethodConfigs.ATTRIBUTE_CERT_CATEGORY_1, null);
		}
		infoMap.put(MethodConfigs.ATTRIBUTE_STAFFCERT_CERTCATEGORY, staffcert_category);//准教车型
		
		infoMap.put(MethodConfigs.ATTRIBUTE_AREAID, area_id);
		infoMap.put(MethodConfigs.ATTRIBUTE_ADDRESS_REGION_1, addressprovince);
		infoMap.put(MethodConfigs.ATTRIBUTE_ADDRESS_REGION_2, addresscity);
		infoMap.put(MethodConfigs.ATTRIBUTE_ADDRESS_REGION_3, addresscounty);
		// addresscounty is sent twice, under ADDRESS_REGION_3 and ADDRESS_REGION.
		infoMap.put(MethodConfigs.ATTRIBUTE_ADDRESS_REGION, addresscounty);
		infoMap.put(MethodConfigs.ATTRIBUTE_ADDRESS, address);
		
		
		infoMap.put(MethodConfigs.ATTRIBUTE_STAFFCERT_CERTNO, staffcert_no);
		infoMap.put(MethodConfigs.ATTRIBUTE_STAFFCERT_EFFECTDATE, staffcert_effectdate);
		infoMap.put(MethodConfigs.ATTRIBUTE_STAFFCERT_EXPIREDATE, staffcert_expiredate);//服务有效截止时间
		infoMap.put(MethodConfigs.ATTRIBUTE_STAFFCERT_FIRSTAPPLY_TIME, staffcert_first_time);//初次申请时间
		
		
		int TIMEOUT = 20000;
		responseBean = SystemBiz.sendPost(TApplication.context, TIMEOUT, infoMap,
				ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));
		
		// Parses into StaffBean only when the response passes NetUtil.checkSuccess.
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean,
					StaffBean.class);
		}
		
		return responseBean;
		
		
	}

	
	/**微信付款
	 *	@param loginId
	 *	@param body 商品描述
	 *	@param productid 商品id
	 *	@param totalfree 总金额
	 *	@param paymethod 支付方式
	 *	 
	 * */
	public static ResponseBean returnUnifiedorder(String productid,String body,String totalfree,String paymethod,String loginId) {
		ResponseBean responseBean = null;
		HashMap<String, String> infoMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_RETURN_UNIFIEDORDER);
		// Arguments come in the order (productid, body, totalfree, paymethod, loginId), and each
		// is sent as the caller's string with no conversion, totalfree included.
		infoMap.put(MethodConfigs.ATTRIBUTE_PRODUCT_ID, productid);
		infoMap.put(MethodConfigs.ATTRIBUTE_BODY, body);
		infoMap.put(MethodConfigs.ATTRIBUTE_TOTAL_FEE, totalfree);
		infoMap.put(MethodConfigs.ATTRIBUTE_PAY_METHOD, paymethod);
		infoMap.put(MethodConfigs.ATTRIBUTE_LOGIN_ID, loginId);
		
		
		int TIMEOUT = 20000;
		responseBean = SystemBiz.sendPost(TApplication.context, TIMEOUT, infoMap,
				ResourceUtil.getString(TApplication.context, R.string.WX_SERVER_API_URL));
		
		// On success the response is passed with UnifiedOrderInfoBean.class to
		// BaseBean.setResponseObject; the longer overload does the same.
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean,
					UnifiedOrderInfoBean.class);
		}
		
		return responseBean;
		
		
	}
	
	/**微信付款，附带订单类型与支付订单id
	 * */
	public static ResponseBean returnUnifiedorder(String productid,String body,String totalfree,String paymethod,String loginId,String ordertype,String payorderid) {
		ResponseBean responseBean = null;
		HashMap<String, String> infoMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_RETURN_UNIFIEDORDER);
		infoMap.put(MethodConfigs.ATTRIBUTE_PRODUCT_ID, productid);
		infoMap.put(MethodConfigs.ATTRIBUTE_BODY, body);
		infoMap.put(MethodConfigs.ATTRIBUTE_TOTAL_FEE, totalfree);
		infoMap.put(MethodConfigs.ATTRIBUTE_PAY_METHOD, paymethod);
		infoMap.put(MethodConfigs.ATTRIBUTE_LOGIN_ID, loginId);
		
		// Sends the same five fields as the shorter overload, plus ordertype and payorderid; keep
		// both overloads in step when the shared keys change.
		infoMap.put(MethodConfigs.ATTRIBUTE_ORDER_TYPE, ordertype);
		infoMap.put(MethodConfigs.ATTRIBUTE_PAY_ORDER_ID, payorderid);
		
		int TIMEOUT = 20000;
		responseBean = SystemBiz.sendPost(TApplication.context, TIMEOUT, infoMap,
				ResourceUtil.getString(TApplication.context, R.string.WX_SERVER_API_URL));
		
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean,
					UnifiedOrderInfoBean.class);
		}
		
		return responseBean;
		
		
	}
	
	
	/**发送验证码
	 * **/
	public static ResponseBean sendVerificationCode(String mobile,String isreturncode) {
		ResponseBean responseBean = null;
		HashMap<String, String> infoMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_SEND_VERIFICATION_CODE);
		
		infoMap.put(MethodConfigs.ATTRIBUTE_MOBILE, mobile);
		// isreturncode is passed through as a String, and the response comes back with no
		// checkSuccess call and no parsing.
		infoMap.put(MethodConfigs.ATTRIBUTE_IS_RETURN_CODE, isreturncode);
		
		int TIMEOUT = 20000;
		responseBean = SystemBiz.sendPost(TApplication.context, TIMEOUT, infoMap,
				ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));
		
		return responseBean;
		
	}
	
	/**验证手机号
	 * **/
	public static ResponseBean validateMobile(String phonenumber) {
		ResponseBean responseBean = null;
		HashMap<String, String> infoMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_VALIDATE_MOBILE);
		
		infoMap.put(MethodConfigs.ATTRIBUTE_MOBILE, phonenumber);
		
		int TIMEOUT = 20000;
		responseBean = SystemBiz.sendPost(TApplication.context, TIMEOUT, infoMap,
				ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));
		if (NetUtil.checkSuccess(responseBean)) {
			// On success the response is parsed into ValidateMobileBean; otherwise it is returned
			// untouched.
			BaseBean.setResponseObject(TApplication.context, responseBean,
					ValidateMobileBean.class);
		}
		
		
		return responseBean;
	}
	
	
}
