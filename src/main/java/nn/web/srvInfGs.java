/*
 * Turns an XML reply whose root is nrdata into an object with an optional msg text, suc flag and
 * nested srv element, using the Simple XML Persister.
 */
package nn.web;

import java.io.StringReader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name="nrdata")
public class srvInfGs {
	@Element(required=false, name="msg")
	public String mMsg;
	@Element(required=false, name="suc")
	public boolean mSuc;
	
	@Element(required=false, name="srv")
	public srvInf mSrvInf;
	
	public static srvInfGs from(String data) {
		srvInfGs gs = null;
		
		try {
			StringReader reader = new StringReader(data);
			Serializer serializer = new Persister();
			// Any failure, including malformed XML or null data, is swallowed, so callers get
			// null; a missing suc element leaves mSuc false.
			gs = serializer.read(srvInfGs.class, reader);
			
		} catch (Exception e) {}
		
		return gs;
	}

}
