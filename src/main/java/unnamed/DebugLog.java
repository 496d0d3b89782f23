package unnamed;

public class DebugLog {
	// logging is disabled
	public static void log(String tag, String message) {
	}
}
