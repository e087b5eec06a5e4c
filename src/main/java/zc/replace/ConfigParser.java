package zc.replace;

public class ConfigParser {
	// Returns the value after the first '=' with line breaks removed, or null if there is none
	public static String parse(String content) {
		// Limit 2 keeps later '=' signs in the value, so "a=b=c" yields "b=c".
		String[] parts = content.split("=", 2);
		if (parts.length >= 2) {
			return parts[1].replaceAll("\n", "").replaceAll("\r", "");
		}
		return null;
	}
}
