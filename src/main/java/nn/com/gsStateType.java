/*
 * Two gs states, login and logout.
 */
package nn.com;

public enum gsStateType {
	login,
	logout
}
