package com.pridatia.user.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson wrapper: model field names are the JSON keys. Parse errors are not caught.
 */
public class JSONUtils {
    /**
     * Gson is thread-safe, so one shared instance serves all calls.
     */
    private static final Gson GSON = new Gson();

    public static <T> T parseJSON(String json, Class<T> clazz) {
        // Malformed text throws JsonSyntaxException, and null or empty json gives null.
        return GSON.fromJson(json, clazz);
    }

    /**
     * For lists, with a TypeToken type such as new TypeToken&lt;ArrayList&lt;X&gt;&gt;(){}.getType().
     */
    public static <T> T parseJsonArray(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
