/*
 * Enumerates change kinds; changeStateHelper converts subsets of them to names and short codes,
 * falling back to none.
 */
package nn.com;

public enum changeState {
	none,
	cancelAssign,
	normalDone,
	cardDone,
	cancel,
	cancelLocal,
	cancelStore,
	gsChange,
	cancelOrder,
	gsDelay1,
	gsDelay2,
	gsPickupDelayClear,
	gsPickupDelay0,
	gsPickupDelay5,
	gsPickupDelay10,
	gsPickupDelay15,
	gsPickupDelay20,
	storeDelay1,
	storeDelay2,
	dlDelay1,
	dlDelay2, 
	cancelCard,
	setCard
	;
}
