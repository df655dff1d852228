/*
 * Shaped like ieGs but with a string Seq; the constructor's store argument becomes Seq, alongside
 * name and count.
 */
package nn.com;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class ieStore
{
	@Attribute(required = false) public String Seq;
	@Attribute(required = false) public String Name;
	@Attribute(required = false) public int Count;
	
	public ieStore() { }
	public ieStore( String store, String name, int count )
	{
		Seq = store; Name = name; Count = count;
	}

}
