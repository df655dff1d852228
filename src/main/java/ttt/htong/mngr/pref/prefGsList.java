package ttt.htong.mngr.pref;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Which columns the carrier list shows.
 */
@Root
public class prefGsList {
	@Element
	public boolean mShowRemain = true;
	@Element
	public boolean mShowId = true;
}
