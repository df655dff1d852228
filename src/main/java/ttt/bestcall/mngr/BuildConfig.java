package ttt.bestcall.mngr;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
