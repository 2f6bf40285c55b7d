/*
 * Mutable holder for one reply. RequestExecutor routes it to onSuccess only when code is "success"
 * or "100", and SystemBiz sets code "fail" on its own errors.
 */
package com.zalnolor.baseproject.bean;

/**
 * 接口返回结果：code、message 以及数据。
 * data 在转换前是服务器返回的原始文本（JSON 对象/数组的文本或普通字符串），
 * 经 BaseBean.setResponseObject / setResponseObjectList 转换后为 bean 或 ListBean。
 */
public class ResponseBean<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
