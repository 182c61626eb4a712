/*
 * Adapts OkHttp's callback to the server's JSON envelope of code and data, and runs every outcome
 * on one Handler's thread. A transport failure becomes onFail, and any code other than 200 becomes
 * onError with that code. Code 200 hands the data field to onSuccess as a JSONObject or JSONArray
 * cast to T.
 */
package com.pridatia.user.http;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback<T> implements Callback {
    private static final int SUCCESS = 0;
    private static final int ERROR = 1;
    private static final int FAIL = 2;
    /**
     * Created when the class loads, so it posts to the Looper of the thread that first uses
     * JsonCallback; all three hooks run there.
     */
    private static Handler handler = new Handler();


    protected abstract void onSuccess(T data) throws JSONException;

    protected abstract void onError(int error);

    protected abstract void onFail();

    @Override
    public void onFailure(final Call call, IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                call.cancel();
                onFail();
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        String text = null;
        try {
            // The body is read here on the OkHttp thread, before posting. If reading fails, body
            // stays null and the response ends in onError(0).
            text = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String body = text;
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject j = null;
                // 0 is the fallback code: a null body, unparsable JSON or a missing code all leave
                // it at 0, which goes to onError.
                int code = 0;
                try {
                    if (body != null) {
                        j = new JSONObject(body);
                        code = j.getInt("code");
                    }
                } catch (JSONException ignored) {
                }
                if (code == 200)
                    try {
                        // getString also returns a nested object or array as its JSON text, which
                        // isJSONArray then inspects by its first character.
                        String data = j.getString("data");
                        {
                            // An empty data string makes getJSONObject throw, which lands in the
                            // catch below and delivers an empty JSONObject.
                            if (data.isEmpty()) {
                                onSuccess((T) j.getJSONObject("data"));
                            } else {
                                if (isJSONArray(data))
                                    onSuccess((T) j.getJSONArray("data"));
                                else
                                    onSuccess((T) j.getJSONObject("data"));
                            }
                        }
                    } catch (JSONException e) {
                        // A missing or non-JSON data value ends here, and onSuccess gets an empty
                        // JSONObject instead, so T must accept a JSONObject.
                        try {
                            onSuccess((T) new JSONObject());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                else onError(code);
            }
        });

    }

    // Decides by the first character: '{' is an object, '[' an array, anything else is malformed
    private boolean isJSONArray(String jsonStr) throws JSONException {
        // Only reached with non-empty text, so substring(0, 1) always has a character. Text like
        // "abc" throws here and so falls into the empty-object path above.
        if (!"{".equals(jsonStr.substring(0, 1))) {
            if (!"[".equals(jsonStr.substring(0, 1))) {
                throw new JSONException("json 格式有误");
            }
            return true;
        }
        return false;
    }
}
