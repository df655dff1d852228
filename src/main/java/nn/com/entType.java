/*
 * Entity kinds; the login reply carries one of them, as the round-trip test shows.
 */
package nn.com;

public enum entType {
	gs,
	agentx,
	local,
	branch,
	store,
	commander,
	main,
	callMan,
	none
}
