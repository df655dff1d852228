/*
 * Declares a single constant, none.
 */
package nn.com;

public enum crMsgType {
	none
}
