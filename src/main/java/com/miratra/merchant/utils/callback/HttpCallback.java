package com.miratra.merchant.utils.callback;

/**
 * http请求执行callback
 */
public interface HttpCallback<T> {

    /**
     * 请求,发生错误时执行
     * @param code 错误码
     * @param message 错误消息
     */
    void onError(int code, String message);

    /**
     * 请求成功时执行
     */
    void onSuccess(T t);
}
