/*
 * Reads and writes boolean values in the app's default shared preferences.
 */
package nn.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Boolean settings in the default shared preferences.
 */
public class prefUtil {

    public static boolean getBoolean(Context ctx, String key, boolean def)
    {
        // Returns def when the key has no stored value.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, def);
    }

    public static void save(Context ctx, String key, boolean val)
    {
        // commit writes synchronously, so the value has been stored by the time save returns.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(key, val).commit();
    }
}
