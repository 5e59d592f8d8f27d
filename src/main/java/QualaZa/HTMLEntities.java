package QualaZa;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Decoding of HTML entities (&amp;agrave;, &amp;amp;, &amp;#224; ...).
 */
public class HTMLEntities {

	public static String unhtmlentities(String s) {
		return StringEscapeUtils.unescapeHtml4(s);
	}
}
