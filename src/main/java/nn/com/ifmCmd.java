/*
 * Commands: callDisable, callEnable, or none.
 */
package nn.com;

public enum ifmCmd {
	callDisable,
	callEnable,
	none
}
