/*
 * Thin static wrappers over fastjson's JSON class for parsing and serializing.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;
import java.util.Map;

public class JsonUtils {
	public static <T> List<T> fromJsonList(String json, Class<T> typeRef) {
		return JSON.parseArray(json, typeRef);
	}

	/**
	 * Takes a TypeReference so that generic targets such as KSResponseEntity<V> keep their type
	 * argument, which a Class cannot carry.
	 */
	public static <T> T fromJson(String json, TypeReference<T> typeRef) {
		return JSON.parseObject(json, typeRef, new Feature[0]);
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	public static Map<String, String> parseMap(String json) {
		return JSON.parseObject(json, new TypeReference<Map<String, String>>() {});
	}

	public static String toJson(Object o) {
		return JSON.toJSONString(o);
	}

	public static <T> String toJsonList(List<T> list) {
		return JSON.toJSONString(list);
	}
}
