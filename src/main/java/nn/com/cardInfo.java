/*
 * XML-mapped type with one optional mVan string; reading skips any undeclared elements.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class cardInfo
{
	@Element(required = false) public String mVan;

	public cardInfo() { }
}
