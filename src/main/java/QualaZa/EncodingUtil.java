/*
 * Wraps URLEncoder and URLDecoder, then rewrites their form-style output so it matches JavaScript
 * URI-component encoding.
 */
package QualaZa;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * encodeURIComponent / decodeURIComponent as in JavaScript (UTF-8, a space as %20).
 */
public class EncodingUtil {

	public static String encodeURIComponent(String s) {
		// URLEncoder has already turned every literal plus into %2B, so the remaining plus signs
		// can only be spaces.
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("%21", "!")
				.replace("%27", "'").replace("%28", "(").replace("%29", ")").replace("%7E", "~");
	}

	public static String decodeURIComponent(String s) {
		// Protecting plus first keeps it from decoding to a space.
		return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
	}
}
