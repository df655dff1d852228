/*
 * Pairs a store text with an stConStateType value for XML exchange; the constructor stores stSeq
 * as mStore.
 */
package nn.com;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class stConState {
	@Element(required=false) public String mStore;
	@Element(required=false) public stConStateType mState;
	public stConState() {}
	public stConState(String stSeq, stConStateType state) { mStore = stSeq; mState = state; }
}
