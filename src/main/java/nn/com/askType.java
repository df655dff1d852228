/*
 * Two ask kinds as enum constants, assign and gschg.
 */
package nn.com;

public enum askType {
	assign,
	gschg
}
