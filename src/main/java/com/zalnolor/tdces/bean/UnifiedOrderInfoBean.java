/*
 * Holds the identifiers of a unified payment order parsed from JSON. The public key constants name
 * camelCase JSON keys while the fields use underscore names: mchId fills mch_id, nonceStr fills
 * nonce_str, prepayId fills prepay_id and outTradeNo fills out_trade_no, and paymentId keeps its
 * name.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class UnifiedOrderInfoBean extends BaseBean {
	public static String MCH_ID_KEY = "mchId";
	public static String NONCE_STR_KEY = "nonceStr";
	public static String OUT_TRADE_NO_KEY = "outTradeNo";
	public static String PAY_MENT_ID_KEY = "paymentId";
	public static String PREPAY_ID_KEY = "prepayId";

	private String mch_id;
	private String nonce_str;
	private String out_trade_no;
	private String paymentId;

	private String prepay_id;

	public String getMch_id() {
		return mch_id;
	}

	public String getNonce_str() {
		return nonce_str;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public String getPrepay_id() {
		return prepay_id;
	}

	@Override
	protected void init(JSONObject jsonObject) {
		// optString after the isNull check turns a non-string value into text, so {"paymentId":
		// 42} yields "42"; an absent or null key leaves its field null, not empty.
		if (!jsonObject.isNull(MCH_ID_KEY))
			mch_id = jsonObject.optString(MCH_ID_KEY);
		if (!jsonObject.isNull(NONCE_STR_KEY))
			nonce_str = jsonObject.optString(NONCE_STR_KEY);
		if (!jsonObject.isNull(PREPAY_ID_KEY))
			prepay_id = jsonObject.optString(PREPAY_ID_KEY);
		if (!jsonObject.isNull(OUT_TRADE_NO_KEY))
			out_trade_no = jsonObject.optString(OUT_TRADE_NO_KEY);
		if (!jsonObject.isNull(PAY_MENT_ID_KEY))
			paymentId = jsonObject.optString(PAY_MENT_ID_KEY);
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}
}
