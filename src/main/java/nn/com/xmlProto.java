/*
 * Pulls attribute and text values out of XML strings with plain indexOf scans rather than a
 * parser, and holds a shared Format that makes Simple XML write a UTF-8 XML declaration. The int
 * variants wrap the string lookups and return 0 when a value is missing or is not an integer. Each
 * lookup takes only the first match at or after the given start index.
 */
package nn.com;

import org.simpleframework.xml.stream.Format;

public class xmlProto {
	/**
	 * Simple XML's Format writes this prolog string at the top of every serialized document.
	 */
	public static Format XMLDEC = new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>");
	// 속성의 이름으로 값을 얻는다.
	// EX. s="<a target=\"myTarget\">" 에서 target 값을 얻기 위해서는 
	//   findAttrValue(s, "<a", "target", 0)을 하면 "myTarget"이 얻어진다.
	public static String findAttrValue(String xml, String tag, String attr, int start) {
		// With a null tag the attribute search starts at index 1, so the start argument is
		// ignored.
		int posType = tag != null ? xml.indexOf(tag, start) : 0;
		if (posType > -1) {
			int posAttr = xml.indexOf(attr, posType+1);
			if (posAttr > -1) {
				int posEqu = xml.indexOf("=", posAttr+1);
				if (posEqu > -1) {
					// The value ends at the first space after '=', or at '>' if no space follows.
					// For `<a target="myTarget">`, '=' is at 9 and '>' at 20, which gives
					// "\"myTarget\"", and the quotes are then stripped.
					int posEnd = xml.indexOf(" ", posEqu+1);
					if (posEnd < 0)
						posEnd = xml.indexOf(">", posEqu+1);
					
					if (posEnd > -1) {
						String v = xml.substring(posEqu+1, posEnd).trim();
						if (v != null) {
							// Every quote, apostrophe, slash and '>' is removed from inside the
							// value as well, not just at its ends.
							return v.replace("\"", "").replace("/", "").replace(">", "").replace("'", "").trim();
							
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns 0 both when the attribute is missing and when its text is not an integer.
	 */
	public static int findAttrInt(String xml, String tag, String attr, int start) {
		String v = findAttrValue(xml, tag, attr, start);
		if (v != null) {
			try {
				return Integer.parseInt(v);
			}catch(Exception e) {}
		}
		return 0;
	}

	// 태그값을 얻는다.
	// EX. s="<script>blah blah</script>" 에서 값을 추출하기 위해서는
	// findTagValue(s, "<script>", 0)을 하면 "blah blah"가 얻어진다.
	public static String findTagValue(String xml, String tag, int start) {
		int posType = xml.indexOf(tag, start);
		if (posType > -1) {
			int posEndTag = xml.indexOf(">", posType+1);
			if (posEndTag > -1) {
				int posEnd = xml.indexOf("<", posEndTag+1);
				if (posEnd > -1) {
					// The value is the text between the tag's closing '>' and the next '<'. For
					// "<script>blah blah</script>", '>' is at 7 and '<' at 17, giving
					// substring(8,17).
					return xml.substring(posEndTag + 1, posEnd).trim();
				}
			}
		}
		return null;
	}
	
	public static int findTagInt(String xml, String tag, int start) {
		String v = findTagValue(xml, tag, start);
		if (v != null) {
			try {
				return Integer.parseInt(v);
			}catch(Exception e) {}
		}
		return 0;
	};
	
	/**
	 * Unless noxmlheader is set, the first '<' is taken to be the XML declaration and skipped. For
	 * `<?xml ...?><root a="1">` the result is "root".
	 */
	public static String rootTag(String xml, boolean noxmlheader) {
		int hp = noxmlheader == true ? -1 : xml.indexOf("<");
		if (noxmlheader == true || hp > -1) {
			int first = xml.indexOf("<",hp+1);
			if (first > -1) {
				while (xml.charAt(++first) == ' ');
				int e1,e2;
				e1 = xml.indexOf(" ", first + 1);
				e2 = xml.indexOf(">", first + 1);
			
				if (e1 > -1 || e2 > -1) {
					// A space ends the name only if it comes before '>'.
					if (e1 > -1 && e1 < e2) {
						return xml.substring(first, e1);
					}else if (e2 > -1) {
						return xml.substring(first, e2);
					}
				}
			}
		}
		return null;
	}
}
