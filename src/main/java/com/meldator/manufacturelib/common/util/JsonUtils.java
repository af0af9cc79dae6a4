package com.meldator.manufacturelib.common.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Thin static wrappers over fastjson.
 */
public class JsonUtils {

    /**
     * Reads a JSON list of the given type.
     */
    public static <T> List<T> fromJson(String json, Class<T> type) {
        // Expects a JSON array. An object is not wrapped into a one-item list.
        return JSON.parseArray(json, type);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
