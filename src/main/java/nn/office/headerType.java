/*
 * Ten header names declared as enum constants.
 */
package nn.office;

public enum headerType {
	htong,
	bedalo,
	wncall,
	cacall,
	rcab,
	bab114,
	burego,
	bestcall,
	lemon,
	bsvc
}
