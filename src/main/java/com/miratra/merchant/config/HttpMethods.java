/*
 * Sends gateway requests for screens and hands the parsed results back to them on the main thread.
 * A lazily made singleton builds each request as a JSON object placed under the form field
 * "request", posts it through HttpUtils and adds the returned Call to the caller's list. The
 * callback parses the body into a small answer class and, on success, passes the data to the
 * screen's onNext together with a request code that tells the screen which request answered.
 */
package com.miratra.merchant.config;

import android.content.Context;

import com.miratra.merchant.base.BaseActivity;
import com.miratra.merchant.bean.Bankbean;
import com.miratra.merchant.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 网关请求：结果通过 view.onNext(结果, 请求码) 在主线程交给界面。
 */
public class HttpMethods {

    private static HttpMethods instance;

    public static synchronized HttpMethods getInstance() {
        if (instance == null) {
            instance = new HttpMethods();
        }
        return instance;
    }

    /**
     * 查看消息：posts {"token"} to the messages path; a "0000" answer's detail list reaches
     * view.onNext(List&lt;Bankbean&gt;, 50001). The call is added to calls, the screen's running requests.
     */
    public void chakan_list(Context context, List<Call> calls, final BaseActivity view, String token) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("request", jsonObject.toString());
        calls.add(HttpUtils.doPost("https://gateway.merchant.example/MSZFPlatform/merchantApp/api/message/list", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MessageAnswer answer = HttpUtils.fromJson(response.body().string(), MessageAnswer.class);
                // A null from parsing, any code other than "0000", or a missing detail list sends
                // nothing to the screen.
                if (answer != null && "0000".equals(answer.resultCode) && answer.detail != null) {
                    final List<Bankbean> list = answer.detail;
                    // onResponse runs off the main thread, so the hand-off to the screen goes
                    // through runOnUiThread.
                    view.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onNext(list, 50001);
                        }
                    });
                }
            }
        }));
    }

    /** The messages answer: resultCode and the messages as detail. */
    private static class MessageAnswer {
        String resultCode;
        List<Bankbean> detail;
    }
}
