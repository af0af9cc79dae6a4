package unnamed;

import java.util.List;

public class JsonUtils {
	public static <T> List<T> fromJsonList(String json, Class<T> typeRef) {
		return en.b(json, typeRef);
	}

	public static <T> T fromJson(String json, ez<T> typeRef) {
		return en.a(json, typeRef, new fq[0]);
	}

	public static String toJson(Object o) {
		return en.a(o);
	}

	public static <T> String toJsonList(List<T> list) {
		return en.a(list);
	}
}
