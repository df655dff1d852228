/*
 * Same shape and constructor order as lkiGsCharge: Reg, Name, integer Much and Cmt, all optional
 * XML elements, under a separate root type.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class lkiStoreCharge
{
	@Element(required = false) public String Reg; 
	@Element(required = false) public String Name; 
	@Element(required = false) public int Much; 
	@Element(required = false) public String Cmt;
	
	public lkiStoreCharge() { }
	public lkiStoreCharge(  String reg, String name, int much, String cmt )
	{
		Reg = reg; Name = name; Much = much; Cmt = cmt;
	}
}
