/*
 * Declares the HTTP verbs, each taking a URL, string parameters and a callback typed to the
 * expected result, plus parameterless upload, download and image-loading hooks.
 */
package com.miratra.merchant.utils;

import com.miratra.merchant.utils.callback.HttpCallback;

import java.util.Map;

/**
 * http操作接口
 */
public interface IHttp {

    <T> void get(String url, Map<String, String> params, HttpCallback<T> callback);

    <T> void post(String url, Map<String, String> params, HttpCallback<T> callback);

    <T> void put(String url, Map<String, String> params, HttpCallback<T> callback);

    <T> void delete(String url, Map<String, String> params, HttpCallback<T> callback);

    void upload();

    void download();

    void loadImage();
}
