/*
 * Message kinds: unEarn, or none.
 */
package nn.com;

public enum ifmMsgType {
	unEarn,
	none
}
