/* Stand-in backend: an error answer ({code, data, msg} with code != 200). */
package backend;

import com.google.gson.JsonElement;

public class ApiError extends RuntimeException {
    public final int code;
    final JsonElement data;

    ApiError(int code, String msg) {
        this(code, msg, null);
    }

    ApiError(int code, String msg, JsonElement data) {
        super(msg);
        this.code = code;
        this.data = data;
    }
}
