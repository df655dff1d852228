/*
 * Binds an nrdata XML reply to an object with optional msg, suc and srv children, read through the
 * Simple XML Persister from a string.
 */
package nn.web;

import java.io.StringReader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name="nrdata")
public class srvInfOffice {
	@Element(required=false, name="msg")
	public String mMsg;
	@Element(required=false, name="suc")
	public boolean mSuc;
	
	@Element(required=false, name="srv")
	public srvInf mSrvInf;
	
	/**
	 * Builds a new Persister on each call; returns null when reading throws for any reason, so
	 * callers must null-check before reading mSuc or mSrvInf.
	 */
	public static srvInfOffice from(String data) {
		srvInfOffice office = null;
		
		try {
			StringReader reader = new StringReader(data);
			Serializer serializer = new Persister();
			office = serializer.read(srvInfOffice.class, reader);
			
		} catch (Exception e) {}
		
		return office;
	}

}
