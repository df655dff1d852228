/*
 * Store connection state, either login or logout.
 */
package nn.com;

public enum stConStateType {
	login,
	logout
}
