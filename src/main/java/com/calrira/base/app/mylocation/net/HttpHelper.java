/*
 * Builds the Retrofit client and turns each reply envelope into exactly one listener call. send
 * enqueues the call, and Retrofit delivers the callback through the executor set in createClient,
 * which posts it to the main thread. A reply must parse as a JSON object. An unparsable body, a
 * non-zero code or a network failure goes to requestFailed with a message. Code 0 passes the data
 * field to requestCallBack as a string.
 */
package com.calrira.base.app.mylocation.net;

import android.os.Handler;
import android.os.Looper;

import com.calrira.base.app.mylocation.constant.Const;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 建立接口对象，发送请求并解析应答 {"code":0,"msg":"...","data":...}
 */
public class HttpHelper {

    public interface RequestListener {
        void requestCallBack(String result, RequestType type);

        void requestFailed(String msg, RequestType type);
    }

    /**
     * Main-looper handler shared by every client built here.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static ApiService createClient() {
        return new Retrofit.Builder()
                .baseUrl(Const.sServiceUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        sMainHandler.post(command);
                    }
                })
                .build()
                .create(ApiService.class);
    }

    public static void send(Call<String> call, final RequestType type, final RequestListener listener) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JsonObject reply;
                try {
                    // Non-2xx responses have a null body, and non-JSON or non-object text also
                    // throws. All of these end in the "server error" branch.
                    reply = new JsonParser().parse(response.body()).getAsJsonObject();
                } catch (Exception e) {
                    listener.requestFailed("服务器异常", type);
                    return;
                }
                // Code 0 means success. Otherwise the server's msg is passed on when it is
                // present.
                if (reply.get("code").getAsInt() != 0) {
                    listener.requestFailed(reply.has("msg") ? reply.get("msg").getAsString() : "请求失败", type);
                    return;
                }
                JsonElement data = reply.get("data");
                String result;
                // data is flattened to a string. Missing or null gives "". A primitive gives its
                // plain text, so a JSON string loses its quotes. An object or array gives its JSON
                // text for the caller to parse; for example, data [{"a":1}] yields the text
                // [{"a":1}].
                if (data == null || data.isJsonNull()) {
                    result = "";
                } else if (data.isJsonPrimitive()) {
                    result = data.getAsString();
                } else {
                    result = data.toString();
                }
                listener.requestCallBack(result, type);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Called for I/O errors or other exceptions while sending. The cause is dropped in
                // favour of a fixed message.
                listener.requestFailed("网络连接失败", type);
            }
        });
    }
}
