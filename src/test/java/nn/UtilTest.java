/*
 * Exercises four nn helpers under Robolectric: an encoder round trip with an explicit IV,
 * Sound.play after the alarm stream was muted, MessageBox's wait spinner driven from a thread
 * without a looper, and the exit path of CliSrvInfo's download dialog. Each test builds its own
 * Android state and asserts only on what the shadows record.
 */
package nn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import nn.ncallui.CliSrvInfo;
import nn.ncallui.MessageBox;
import nn.ncallui.Sound;
import nn.util.encoder;

/** The nn.* helpers, driven directly. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	@Test
	public void encoderWithIvRoundTrips() {
		encoder e = new encoder("htOfcMngrKey0516", "00:01:02:03:04:05:06:07:08:09:0A:0B:0C:0D:0E:0F");
		String c = e.en("ofc1");
		// initDe must succeed before de is called; the same object that encrypted decrypts, so en
		// and de share the key and IV given to the constructor.
		assertTrue(e.initDe());
		assertEquals("ofc1", e.de(c));
	}

	@Test
	public void soundPlaysAfterMutedCall() {
		Context ctx = RuntimeEnvironment.getApplication();
		Uri u = Uri.parse("file:///ring.ogg");
		// Registers the file URI with ShadowMediaPlayer as 1000 ms of media, so setting it as a
		// data source succeeds instead of failing as unknown.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, u), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayer[] p = new MediaPlayer[1];
		// Keeps each new player in the one-slot array, because a lambda cannot assign a local;
		// EMULATE makes calls in a wrong state behave as on a device instead of throwing.
		ShadowMediaPlayer.setCreateListener((mp, s) -> { p[0] = mp; s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); });
		AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		// Volume 0 before the first play and 5 before the second; only the last player created is
		// checked, so this shows a muted call does not keep a later one from playing.
		am.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
		Sound.play(ctx, u);
		am.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
		Sound.play(ctx, u);
		assertTrue(p[0].isPlaying());
	}

	/** A worker thread without a looper shows, stops and shows the spinner again. */
	@Test
	public void waitMsgFromWorkerThread() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Thread t = new Thread(() -> { MessageBox.waitMsg(a, "1"); MessageBox.stopWait(); MessageBox.waitMsg(a, "2"); });
		t.start();
		t.join();
		// The three calls ran on a thread that has ended; this runs what they left on the main
		// looper, so the dialog checked reflects the final waitMsg.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void downMsg2CloseWithExitEndsProcess() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// With the last argument true, the negative button is expected to end the process;
		// ShadowProcess only records the kill.
		new CliSrvInfo("", 0, "", "http://x/app.apk", "suc", "").openDownMsg2(a, null, "new", true);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
