/*
 * Stores four string values as optional XML attributes rather than child elements, so each
 * instance serializes as a single tag.
 */
package nn.com;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class ieCnt
{
	@Attribute(required = false) public String Store;
	@Attribute(required = false) public String Gs;
	@Attribute(required = false) public String Reg;
	@Attribute(required = false) public String Cnt;
	
	public ieCnt() { }
	public ieCnt( String store, String gsSeq, String reg, String cnt )
	{
		// The gsSeq argument fills the Gs attribute.
		Store = store; Gs = gsSeq; Reg = reg; Cnt = cnt;
	}
}
