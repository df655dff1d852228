/*
 * Declares a single constant, share.
 */
package nn.com;

public enum shareType {
	share
}
