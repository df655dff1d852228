package ttt.htong.mngr;

/**
 * Connection events BrCli reports to ServiceHandler.
 */
public enum cliEvent {
	CONNECTED, CONNFAILED, RECONNECTED, RECONNFAILED
}
