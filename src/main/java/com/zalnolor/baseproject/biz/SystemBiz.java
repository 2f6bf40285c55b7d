/*
 * Builds request parameter maps and turns the text a NetUtil post returns into a ResponseBean.
 * Both builders put "method" in the map. The upgrade-service variant also adds an account, the
 * current time in milliseconds and an MD5 hex signature of the two joined. Both send methods pass
 * the reply through toResponse, so a timeout, unparsable text or a missing code all end as the
 * same "fail" response with a network-error message.
 */
package com.zalnolor.baseproject.biz;

import android.content.Context;

import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.util.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

/**
 * 请求参数的组装与接口调用，返回 ResponseBean（data 为原始文本）。
 */
public class SystemBiz {

    private static final String NET_ERROR = "网络连接失败，请检查网络";
    /** 升级服务 SOAP 头中的账号 */
    private static final String ACCOUNT = "android";

    /** 参数表，method 为接口名 */
    public static HashMap<String, String> getPostHeadMap(String method) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("method", method);
        return map;
    }

    /** 升级服务的参数表：接口名加 Account、Time、Sign(MD5(Account+Time)) */
    public static HashMap<String, String> getPostHeadMap2(String method) {
        HashMap<String, String> map = getPostHeadMap(method);
        // The same time string goes into Time and into the signed text; with Time "123", Sign is
        // the MD5 hex of "android123".
        String time = String.valueOf(System.currentTimeMillis());
        map.put("Account", ACCOUNT);
        map.put("Time", time);
        map.put("Sign", md5(ACCOUNT + time));
        return map;
    }

    /** SOAP 请求，url 为接口根地址 */
    public static ResponseBean sendPost(Context context, int timeout, HashMap<String, String> map, String url) {
        try {
            return toResponse(new NetUtil().sendPost(url, timeout, map));
        } catch (TimeoutException e) {
            return fail(NET_ERROR);
        }
    }

    /** 表单请求（升级服务） */
    public static ResponseBean sendPost2(Context context, int timeout, HashMap<String, String> map, String url) {
        try {
            return toResponse(new NetUtil().sendPost(url, map));
        } catch (TimeoutException e) {
            return fail(NET_ERROR);
        }
    }

    private static ResponseBean toResponse(String result) {
        // A null result or the literal text "error" is treated as a network failure.
        if (result == null || result.equals("error")) {
            return fail(NET_ERROR);
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.isNull("code")) {
                return fail(NET_ERROR);
            }
            ResponseBean bean = new ResponseBean();
            // code and message are stringified whatever their JSON type, so a numeric code 100
            // becomes "100", which RequestExecutor accepts as success.
            bean.setCode(json.get("code").toString());
            bean.setMessage(json.isNull("message") ? "" : json.get("message").toString());
            // data is kept as text, with an object or array becoming its JSON text, for BaseBean
            // to parse later; missing or JSON-null data stays null.
            bean.setData(json.isNull("data") ? null : json.get("data").toString());
            return bean;
        } catch (JSONException e) {
            return fail(NET_ERROR);
        }
    }

    private static ResponseBean fail(String message) {
        ResponseBean bean = new ResponseBean();
        bean.setCode("fail");
        bean.setMessage(message);
        return bean;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps the signed byte to 0–255 so each byte prints as exactly
                // two lowercase hex digits, e.g. -1 becomes "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
