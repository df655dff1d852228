package ttt.htong.mngr.pref;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Which columns the store list shows.
 */
@Root
public class prefStList {
	@Element
	public boolean mShowRemain = true;
	@Element
	public boolean mShowId = true;
}
