package com.miratra.merchant.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.miratra.merchant.R;
import com.miratra.merchant.app.App;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求工具：以表单 POST 请求网关。
 * The hosts written in the callers' URLs are not used: each URL's path is sent to
 * the gateway named by the string resource gateway_url, which the system property "gateway.url"
 * overrides.
 */
public class HttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the params as a form. The callback runs on an OkHttp thread, not the main thread.
     * Returns the call so that a screen may cancel it.
     */
    public static Call doPost(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(gatewayUrl(url)).post(form.build()).build();
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /** Reads an answer's body as the type; an empty, null or non-JSON body gives null. */
    public static <T> T fromJson(String body, Class<T> type) {
        try {
            return new Gson().fromJson(body, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String gatewayUrl(String url) {
        String base = System.getProperty("gateway.url");
        if (base == null) {
            base = App.context().getString(R.string.gateway_url);
        }
        return base.replaceAll("/+$", "") + HttpUrl.get(url).encodedPath();
    }
}
