/*
 * Office states from smooth to overflow; Global.Policy starts at none.
 */
package nn.com;

public enum officeState {
	none,
	smooth,
	delay,
	overflow
}
