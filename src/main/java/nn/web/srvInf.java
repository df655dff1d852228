/*
 * XML mapping of a server info element: address, port, version text, package, market and a listen
 * count, all optional. Reading skips undeclared elements.
 */
package nn.web;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The srv element of the gate reply (srvInfGs, srvInfOffice, srvInfStore).
 */
@Root(strict=false)
public class srvInf {
	@Element(required=false, name="addr")
	public String mAddr;
	/**
	 * An int field read from XML that lacks the element stays at Java's default of 0.
	 */
	@Element(required=false, name="port")
	public int mPort;
	@Element(required=false, name="ver")
	public String mVer;
	@Element(required=false, name="newpkg")
	public String mNewPkg;
	@Element(required=false, name="vercode")
	public int mVerCode;
	@Element(required=false, name="market")
	public String mMarket;
	@Element(required=false, name="listencount")
	public int mListenCount;

	public srvInf() {}
}
