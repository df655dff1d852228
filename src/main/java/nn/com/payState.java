/*
 * Payment states; the test round-trips card inside an order reply.
 */
package nn.com;

public enum payState {
	none,
	req,
	reqFail,
	phone,
	card,
	reqCancel,
	authCancel,
	cash,
	cashcancel
}
