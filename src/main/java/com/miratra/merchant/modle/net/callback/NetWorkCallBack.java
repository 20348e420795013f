/*
 * Generic result callback: onSuccess carries data, onError a code plus message, onFail a message.
 */
package com.miratra.merchant.modle.net.callback;

public interface NetWorkCallBack<T> {

    void onSuccess(T t);

    void onError(int code, String mess);

    void onFail(String failMess);
}
