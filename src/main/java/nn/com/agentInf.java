/*
 * Empty XML-mapped type; strict=false makes reading skip elements it does not declare.
 */
package nn.com;

import org.simpleframework.xml.Root;

@Root(strict = false)
public class agentInf
{
	public agentInf() { }
}
