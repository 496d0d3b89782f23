package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public class ApiRequestBase{
	public static String optString(JsonValue value) {

		try {
			return value != null && !value.isNull() ? value.asString() : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void postRequest(Context context, String requestPath, HashMap<String, List<String>> map, Callback<Contents> callback){

		LoaderContext.with(context)
				.load("http://www.backend.example/" + requestPath)
				.params(map)
				.build()
				.enqueue(new ApiResponseForwarder(callback));
	}

	public static int optInt(JsonValue value) {
		return value != null && !value.isNull() && !value.asString().equals("") ? value.asInt() : 0;
	}

	public static boolean optBoolean(JsonValue value) {
		return value != null && !value.isNull() && !value.asString().equals("") ? value.asBoolean() : false;
	}

	// seconds in the response, milliseconds returned; -1 when missing
	public static long optTimestampMillis(JsonValue value) {
		return value != null && !value.isNull() && !value.asString().equals("") ? (value.asString().equals("") ? 0 : Long.parseLong(value.asString()) * 1000) : -1;
	}
}
