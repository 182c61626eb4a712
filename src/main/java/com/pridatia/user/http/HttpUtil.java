/*
 * Sends the app's signed requests to the server through one shared OkHttp client. Almost every
 * request runs in two steps. First, getTime asks the server for its time and the account's flags.
 * Then, inside that asynchronous callback, the real request is built from member_id, timestamp,
 * member_ip, an MD5 sign over the timestamp and key, and the params as JSON text in the data
 * field. The status-checking variants post a LogoutEvent instead of sending when the flags say so,
 * and initClient has to run before any request because every method reads the static client it
 * sets.
 */
package com.pridatia.user.http;

import com.pridatia.user.App;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.event.LogoutEvent;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.MD5Util;
import com.pridatia.user.utils.NetUtil;
import com.pridatia.user.utils.SPUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    /**
     * Assigned only by the constructor, which initClient calls once; every static request method
     * reads it, so initClient must come first.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Appended after the timestamp in every sign value computed below.
     */
    private static final String KEYVALUE = "YOUR_SIGN_KEY";

    /**
     * A null client falls back to a default OkHttpClient. Each construction overwrites the static
     * client, so calling this directly replaces the client used by all requests.
     */
    public HttpUtil(OkHttpClient client) {
        if (client == null) {
            mOkHttpClient = new OkHttpClient();
        } else {
            mOkHttpClient = client;
        }
    }

    /**
     * volatile so that the double-checked read in initClient sees a fully built instance from any
     * thread.
     */
    private volatile static HttpUtil mInstance;

    /**
     * Only the first call creates the instance; later calls return that same instance and ignore
     * their client argument.
     */
    public static HttpUtil initClient(OkHttpClient client) {
        if (mInstance == null) {
            synchronized (HttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new HttpUtil(client);
                }
            }
        }
        return mInstance;
    }

    /**
     * Fetches the server time and account flags with a GET, and callers build their real request
     * in its callback. member_id is Des3-encoded, while password and device id go into the query
     * as SPUtil and NetUtil return them, and member_type is fixed to 0.
     */
    private static void getTime(Callback callback) {
        String member_id = Des3.encode("" + SPUtil.getMemberId());

        String url = ApiConfig.GET_TIME + "?member_id=" + member_id + "&password=" + SPUtil.getPwd() + "&member_type=0&device_id=" + NetUtil.getIMEI();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        // enqueue returns at once; the callback runs on an OkHttp worker thread, and a
        // JsonCallback then moves it onto its handler.
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Same as get with no params, which sends the text {} as data.
     */
    public static void get(String url, JsonCallback callback) {
        get(url, null, callback);
    }

    /**
     * Like get, but skips the member_status, password-reset and device-reset checks, so the
     * request is sent whatever those flags are.
     */
    public static void getWithoutVerify(final String url, final Map<String, Object> params, final JsonCallback callback) {
        getTime(new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data) {
                try {
                    // data here is the already-unwrapped data object of the time response, so time
                    // is read from it directly.
                    long time = data.getLong("time");
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("member_id", "" + SPUtil.getMemberId());
                    builder.add("timestamp", "" + time);
                    builder.add("member_ip", NetUtil.getLocalIpAddress(App.getAppContext()));
                    // The sign is the MD5 of "timestamp=" + time + "&key=" + KEYVALUE; with time
                    // 12345 the hashed text starts "timestamp=12345&key=". Only the timestamp is
                    // signed, not member_id or data.
                    builder.add("sign", MD5Util.GetMD5Code("timestamp=" + time + "&key=" + KEYVALUE));
                    // A null params map still sends a data field, as the text {}.
                    if (params != null) {
                        builder.add("data", new JSONObject(params).toString());
                    } else {
                        builder.add("data", new JSONObject().toString());
                    }
                    Request request = new Request.Builder()
                            .url(url)
                            .post(builder.build())
                            .build();

                    Call call = mOkHttpClient.newCall(request);
                    call.enqueue(callback);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors and failures of the time request are forwarded unchanged, so callers see them
            // as if their own request had failed.
            @Override
            protected void onError(int error) {
                callback.onError(error);
            }

            @Override
            protected void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Despite the name, this sends a POST form to url once getTime returns.
     */
    public static void get(final String url, final Map<String, Object> params, final JsonCallback callback) {
        getTime(new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data) {
                try {
                    // The flags are checked in this order and only the first match acts:
                    // member_status 0 posts LogoutEvent(2), is_password_reset 1 posts
                    // LogoutEvent(1), is_device_reset 1 posts LogoutEvent(3). In those cases no
                    // request is sent and callback is not called.
                    if (data.getInt("member_status") == 0) {
                        EventBus.getDefault().post(new LogoutEvent(2));
                    } else if (data.getInt("is_password_reset") == 1) {
                        EventBus.getDefault().post(new LogoutEvent(1));
                    } else if (data.getInt("is_device_reset") == 1) {
                        EventBus.getDefault().post(new LogoutEvent(3));
                    } else {
                        long time = data.getLong("time");
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("member_id", "" + SPUtil.getMemberId());
                        builder.add("timestamp", "" + time);
                        builder.add("member_ip", NetUtil.getLocalIpAddress(App.getAppContext()));
                        builder.add("sign", MD5Util.GetMD5Code("timestamp=" + time + "&key=" + KEYVALUE));
                        if (params != null) {
                            builder.add("data", new JSONObject(params).toString());
                        } else {
                            builder.add("data", new JSONObject().toString());
                        }
                        Request request = new Request.Builder()
                                .url(url)
                                .post(builder.build())
                                .build();

                        Call call = mOkHttpClient.newCall(request);
                        call.enqueue(callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            protected void onError(int error) {
                callback.onError(error);
            }

            @Override
            protected void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Same as get, plus an optional page form field after data.
     */
    public static void getPage(final String url, final Map<String, Object> params, final int page, final JsonCallback callback) {
        getTime(new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data) {
                try {
                    if (data.getInt("member_status") == 0) {
                        EventBus.getDefault().post(new LogoutEvent(2));
                    } else if (data.getInt("is_password_reset") == 1) {
                        EventBus.getDefault().post(new LogoutEvent(1));
                    } else if (data.getInt("is_device_reset") == 1) {
                        EventBus.getDefault().post(new LogoutEvent(3));
                    } else {
                        long time = data.getLong("time");
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("member_id", "" + SPUtil.getMemberId());
                        builder.add("timestamp", "" + time);
                        builder.add("member_ip", NetUtil.getLocalIpAddress(App.getAppContext()));
                        builder.add("sign", MD5Util.GetMD5Code("timestamp=" + time + "&key=" + KEYVALUE));
                        builder.add("data", new JSONObject(params).toString());
                        // page -1 means no page field; any other value, 0 included, is sent as
                        // text, so 3 becomes page=3.
                        if (page != -1) builder.add("page", "" + page);
                        Request request = new Request.Builder()
                                .url(url)
                                .post(builder.build())
                                .build();

                        Call call = mOkHttpClient.newCall(request);
                        call.enqueue(callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            protected void onError(int error) {
                callback.onError(error);
            }

            @Override
            protected void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Passing a JsonCallback selects this overload over the Callback one, since it is the more
     * specific type. It delegates to postPage with -1, so the account checks apply and no page
     * field is sent.
     */
    public static void post(String url, Map<String, Object> params, JsonCallback callback) {
        postPage(url, params, -1, callback);
    }

    /**
     * Raw Callback variant with no account checks; callback receives the OkHttp response of the
     * second request itself, and only onFailure of the time request is forwarded.
     */
    public static void post(final String url, final Map<String, Object> params, final Callback callback) {
        getTime(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Without JsonCallback's unwrapping, the body is parsed here and time is read
                    // from its data object; the code field is not checked.
                    JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
                    long time = data.getLong("time");
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("member_id", "" + SPUtil.getMemberId());
                    builder.add("timestamp", "" + time);
                    builder.add("member_ip", NetUtil.getLocalIpAddress(App.getAppContext()));
                    builder.add("sign", MD5Util.GetMD5Code("timestamp=" + time + "&key=" + KEYVALUE));
                    // For the two app-pay URLs, a verify value is put into the caller's params map
                    // before serializing, so that map must accept put. The value is Des3 of the
                    // member id and time joined by '&', so member 42 at time 12345 gives
                    // "42&12345".
                    if (url.equals(ApiConfig.WX_APP_PAY) || url.equals(ApiConfig.ALI_APP_PAY)) {
                        params.put("verify", Des3.encode(SPUtil.getMemberId() + "&" + time));
                    }
                    builder.add("data", new JSONObject(params).toString());
                    Request request = new Request.Builder()
                            .url(url)
                            .post(builder.build())
                            .build();

                    Call call2 = mOkHttpClient.newCall(request);
                    call2.enqueue(callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Like postPage without the account flag checks and the page field; it still adds verify for
     * the two pay URLs.
     */
    public static void postWithoutVerify(final String url, final Map<String, Object> params, final JsonCallback callback) {
        getTime(new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data) {
                try {
                    long time = data.getLong("time");
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("member_id", "" + SPUtil.getMemberId());
                    builder.add("timestamp", "" + time);
                    builder.add("member_ip", NetUtil.getLocalIpAddress(App.getAppContext()));
                    builder.add("sign", MD5Util.GetMD5Code("timestamp=" + time + "&key=" + KEYVALUE));
                    if (url.equals(ApiConfig.WX_APP_PAY) || url.equals(ApiConfig.ALI_APP_PAY)) {
                        params.put("verify", Des3.encode(SPUtil.getMemberId() + "&" + time));
                    }
                    builder.add("data", new JSONObject(params).toString());
                    Request request = new Request.Builder()
                            .url(url)
                            .post(builder.build())
                            .build();

                    Call call = mOkHttpClient.newCall(request);
                    call.enqueue(callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(int error) {
                callback.onError(error);
            }

            @Override
            protected void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Main signed POST: checks the account flags, adds verify for pay URLs, serializes params into
     * data and appends page when it is not -1.
     */
    public static void postPage(final String url, final Map<String, Object> params, final int page, final JsonCallback callback) {
        getTime(new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data) {
                try {
                    if (data.getInt("member_status") == 0) {
                        EventBus.getDefault().post(new LogoutEvent(2));
                    } else if (data.getInt("is_password_reset") == 1) {
                        EventBus.getDefault().post(new LogoutEvent(1));
                    } else if (data.getInt("is_device_reset") == 1) {
                        EventBus.getDefault().post(new LogoutEvent(3));
                    } else {
                        long time = data.getLong("time");
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("member_id", "" + SPUtil.getMemberId());
                        builder.add("timestamp", "" + time);
                        builder.add("member_ip", NetUtil.getLocalIpAddress(App.getAppContext()));
                        builder.add("sign", MD5Util.GetMD5Code("timestamp=" + time + "&key=" + KEYVALUE));
                        if (url.equals(ApiConfig.WX_APP_PAY) || url.equals(ApiConfig.ALI_APP_PAY)) {
                            params.put("verify", Des3.encode(SPUtil.getMemberId() + "&" + time));
                        }
                        // verify was put into params first, so it ends up inside the data JSON
                        // rather than as its own form field.
                        builder.add("data", new JSONObject(params).toString());
                        if (page != -1) builder.add("page", "" + page);
                        Request request = new Request.Builder()
                                .url(url)
                                .post(builder.build())
                                .build();

                        Call call = mOkHttpClient.newCall(request);
                        call.enqueue(callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            protected void onError(int error) {
                callback.onError(error);
            }

            @Override
            protected void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Uploads one file as multipart form data after the same account checks. The text parts match
     * the form requests, and the file goes in the img part under its own file name.
     */
    public static void upLoadFile(String url, final File file, final Map<String, Object> params, final JsonCallback callback) {
        getTime(new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data) {
                try {
                    if (data.getInt("member_status") == 0) {
                        EventBus.getDefault().post(new LogoutEvent(2));
                    } else if (data.getInt("is_password_reset") == 1) {
                        EventBus.getDefault().post(new LogoutEvent(1));
                    } else if (data.getInt("is_device_reset") == 1) {
                        EventBus.getDefault().post(new LogoutEvent(3));
                    } else {
                        long time = data.getLong("time");
                        // A null media type leaves the file part without a Content-Type header of
                        // its own.
                        final RequestBody fileBody = RequestBody.create(null, file);
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM);
                        builder.addFormDataPart("member_id", "" + SPUtil.getMemberId());
                        builder.addFormDataPart("timestamp", "" + time);
                        builder.addFormDataPart("member_ip", NetUtil.getLocalIpAddress(App.getAppContext()));
                        builder.addFormDataPart("sign", MD5Util.GetMD5Code("timestamp=" + time + "&key=" + KEYVALUE));
                        builder.addFormDataPart("data", new JSONObject(params).toString());
                        builder.addFormDataPart("img", file.getName(), fileBody);

                        Request request = new Request.Builder()
                                .url(url)
                                .post(builder.build())
                                .build();

                        Call call = mOkHttpClient.newCall(request);
                        call.enqueue(callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(int error) {
                callback.onError(error);
            }

            @Override
            protected void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Plain GET with no time lookup, signing or account checks; callback receives the raw
     * response.
     */
    public static void getWithoutHead(String url, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }

}
