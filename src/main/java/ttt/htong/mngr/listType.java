package ttt.htong.mngr;

/**
 * Which list of Main a change concerns.
 */
public enum listType {
	none, ordList, store, gs, all
}
