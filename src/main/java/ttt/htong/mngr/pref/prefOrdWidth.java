package ttt.htong.mngr.pref;

import nn.custom.pref.widInf;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Column weights of the order list.
 */
@Root
public class prefOrdWidth {
	@Element
	public widInf Inf = new widInf(10, 20, 30, 8, 1, 1, 15);
}
