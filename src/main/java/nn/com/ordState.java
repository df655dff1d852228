/*
 * Order states; getOrdColor sends cancel, cancelStore and cancelLocal to one colour.
 */
package nn.com;

public enum ordState {
	register,
	delivery,
	complete,
	cancel,
	assignCancel,
	card,
	none,
	cancelStore,
	cancelLocal
}
