package QualaZa;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches a web page through java.net.URL, so the JVM's proxy settings apply.
 */
public class WebGetter {

	/**
	 * @return the whole page read as UTF-8.
	 */
	public static String getWeb(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
