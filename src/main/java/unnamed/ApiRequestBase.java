/*
 * Shared helpers for the backend. postRequest sends a form-encoded POST through Ion and hands the
 * parsed JSON object to a callback. The opt methods read Gson values leniently and turn missing or
 * JSON-null values into defaults.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import com.koushikdutta.async.future.FutureCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.koushikdutta.ion.Ion;

public class ApiRequestBase{
	public static String optString(JsonElement value) {

		try {
			// Any exception, such as from calling getAsString on a JSON object or array, yields an
			// empty string.
			return value != null && !value.isJsonNull() ? value.getAsString() : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void postRequest(Context context, String requestPath, HashMap<String, List<String>> map, FutureCallback<JsonObject> callback){

		// Each map entry becomes a body parameter, and requestPath is appended to a fixed base
		// address.
		Ion.with(context)
				.load("http://www.backend.example/" + requestPath)
				.setBodyParameters(map)
				.asJsonObject()
				.setCallback(new ApiResponseForwarder(callback));
	}

	public static int optInt(JsonElement value) {
		return value != null && !value.isJsonNull() && !value.getAsString().equals("") ? value.getAsInt() : 0;
	}

	public static boolean optBoolean(JsonElement value) {
		// Text that is not a boolean goes through Boolean.parseBoolean, so "1" gives false.
		return value != null && !value.isJsonNull() && !value.getAsString().equals("") ? value.getAsBoolean() : false;
	}

	// seconds in the response, milliseconds returned; -1 when missing
	public static long optTimestampMillis(JsonElement value) {
		// Example: "1500" gives 1500000, while text that is not a whole number makes
		// Long.parseLong throw NumberFormatException.
		return value != null && !value.isJsonNull() && !value.getAsString().equals("") ? (value.getAsString().equals("") ? 0 : Long.parseLong(value.getAsString()) * 1000) : -1;
	}
}
