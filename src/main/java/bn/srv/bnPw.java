/*
 * Carries a PW request with two password strings, Pw and ChrPw, both optional elements left out
 * when null.
 */
package bn.srv;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class bnPw extends bnData
{
	@Element(required = false)
	public String Pw;
	
	@Element(required = false)
	public String ChrPw;
	
	public bnPw()
	{
		dataType = bnType.PW;
	}
	
	public bnPw(String pw, String chrPw)
	{
		dataType = bnType.PW;
		
		this.Pw = pw;
		this.ChrPw = chrPw;
	}
}
