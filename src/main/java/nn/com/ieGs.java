/*
 * Describes one entry by integer sequence, name and count, all written as optional XML attributes
 * on a single tag.
 */
package nn.com;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class ieGs
{
	@Attribute(required = false) public int Seq;
	@Attribute(required = false) public String Name;
	@Attribute(required = false) public int Count;
	
	public ieGs() { }
	public ieGs( int gsSeq, String name, int count )
	{
		Seq = gsSeq; Name = name; Count = count;
	}
}
