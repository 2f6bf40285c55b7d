package com.zalnolor.baseproject.executor;

import com.zalnolor.baseproject.bean.ResponseBean;

/**
 * 一次后台请求：sendRequest 在子线程执行，onSuccess/onFail 在主线程回调。
 */
public abstract class BaseTask<T> {

    /** 执行请求（子线程），返回 null 时不回调 */
    public abstract ResponseBean<T> sendRequest();

    /** code 为 success 或 100 时回调（主线程） */
    public abstract void onSuccess(ResponseBean<T> r);

    /** 其他情况回调（主线程） */
    public abstract void onFail(ResponseBean<T> r);
}
