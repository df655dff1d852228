/*
 * Builds the dialog's views in code in onCreate: a preview strip, three sliders that start at the
 * initial colour's channels, and an OK button. Each slider move rebuilds mColor from all three
 * bars and repaints the preview, so mColor always matches what is shown. OK passes mColor to the
 * listener together with mPref.
 */
package nn.custom.pref;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Color picker for a color preference: R, G and B sliders over a preview. OK passes the color
 * (opaque) to the listener and closes the dialog.
 */
public class ColorPickerDialogPreference extends Dialog {
	private final OnPreferenceColorChangedListener mListener;
	private final Preference mPref;
	private int mColor;
	private View mPreview;
	/**
	 * Holds the red, green and blue bars in that order; the entries stay null until onCreate fills
	 * them.
	 */
	private final SeekBar[] mBars = new SeekBar[3];

	public ColorPickerDialogPreference(Context context, OnPreferenceColorChangedListener listener,
			Preference pref, int initialColor) {
		super(context);
		mListener = listener;
		mPref = pref;
		// Forces full alpha, so 0x00336699 becomes 0xFF336699 and the preview is never
		// transparent.
		mColor = initialColor | 0xFF000000;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mPref must not be null, because its title becomes the dialog title.
		setTitle(mPref.getTitle());

		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);

		mPreview = new View(getContext());
		mPreview.setBackgroundColor(mColor);
		// The preview height of 120 is in pixels.
		root.addView(mPreview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));

		// The channel values are taken before any bar exists, and each bar starts at one of them.
		int[] vals = { Color.red(mColor), Color.green(mColor), Color.blue(mColor) };
		SeekBar.OnSeekBarChangeListener l = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Reads all three bars, not only the one that moved; Color.rgb sets alpha to 255,
				// so the colour stays opaque.
				mColor = Color.rgb(mBars[0].getProgress(), mBars[1].getProgress(), mBars[2].getProgress());
				mPreview.setBackgroundColor(mColor);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { }
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) { }
		};
		for (int i = 0; i < 3; i++) {
			mBars[i] = new SeekBar(getContext());
			mBars[i].setMax(255);
			mBars[i].setProgress(vals[i]);
			root.addView(mBars[i]);
		}
		// The listener is attached only after every bar is built and set: a callback fired by
		// setProgress inside the loop would read bars that are still null.
		for (SeekBar b : mBars) b.setOnSeekBarChangeListener(l);

		Button ok = new Button(getContext());
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the colour currently shown; closing the dialog any other way sends
				// nothing.
				mListener.colorChanged(mPref, mColor);
				dismiss();
			}
		});
		root.addView(ok);

		setContentView(root);
	}
}
