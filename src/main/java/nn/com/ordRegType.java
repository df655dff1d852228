/*
 * Order registration kinds: normal, ars, phone, or none.
 */
package nn.com;

public enum ordRegType {
	normal,
	ars,
	phone,
	none
}
