package ttt.htong.mngr;

/**
 * The event a sound is played for.
 */
public enum alarmType {
	order, assign, complete, cancel
}
