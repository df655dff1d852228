/*
 * A config request holding cfgItem key/value pairs in the order Add appended them, which the
 * round-trip test checks by index.
 */
package bn.srv;

import java.util.ArrayList;
import java.util.List;

import nn.com.cfgItem;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Code 1061. Sends config commands as cfgItem key/value pairs.
 */
@Root
public class bnCfg extends bnData {
	/**
	 * The XML may omit this list when it is read.
	 */
	@ElementList(required=false)
	public List<cfgItem> Items = new ArrayList<>();

	public bnCfg(){
		dataType = bnType.CFG;
	}

	public void Add(cfgItem itm){
		Items.add(itm);
	}
}
