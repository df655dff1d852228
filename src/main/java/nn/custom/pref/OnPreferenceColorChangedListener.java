/*
 * Receives the preference and the chosen colour when ColorPickerDialogPreference's OK button is
 * pressed.
 */
package nn.custom.pref;

import android.preference.Preference;

public interface OnPreferenceColorChangedListener {
	void colorChanged(Preference preference, int newColor);
}
