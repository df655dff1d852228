/*
 * Plays a one-shot sound for an order, assign, complete or cancel event. When
 * Global.Pref.Alarm.UseDefAlarm is set it uses a bundled raw resource, and otherwise the URI
 * string stored for that event in the same preferences. Both playSound overloads build a fresh
 * MediaPlayer, prepare it on the calling thread, start it from the prepared listener and release
 * it from the completion listener. With UseSelfVol set, the music stream is raised to SelfVol
 * percent of its maximum while a sound plays, then put back on completion through the shared
 * mPrevSysVol.
 */
package ttt.htong.mngr;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class Alarm
{
	/**
	 * Music stream volume saved just before playback starts and written back on completion. It is
	 * shared by every player started here: -1 while none is saved, and a player that starts while
	 * another has raised the volume keeps the volume saved before the first.
	 */
	private static int	mPrevSysVol	= -1;

	public static void play(final Context ctx, alarmType type)
	{
		try
		{
			Uri.parse(Global.Pref.Alarm.Order);
			// Both branches map the same four event types, and a type that no case matches plays
			// nothing.
			if (Global.Pref.Alarm.UseDefAlarm)
			{
				switch (type)
				{
				case order:
					playSound(ctx, R.raw.call_reg);
					break;
				case assign:
					playSound(ctx, R.raw.call_assign);
					break;
				case complete:
					playSound(ctx, R.raw.call_done);
					break;
				case cancel:
					playSound(ctx, R.raw.call_cancel);
					break;
				}
			}
			else
			{
				switch (type)
				{
				case order:
					playSound(ctx, Uri.parse(Global.Pref.Alarm.Order));
					break;
				case assign:
					playSound(ctx, Uri.parse(Global.Pref.Alarm.Assign));
					break;
				case complete:
					playSound(ctx, Uri.parse(Global.Pref.Alarm.Complete));
					break;
				case cancel:
					playSound(ctx, Uri.parse(Global.Pref.Alarm.Cancel));
					break;
				}
			}
		}
		catch (Exception e)
		{
			Log.e("Main.alarm", "", e);
			logUtil.w("Alarm.play(1)", e);
		}
	}

	private static void playSound(Context ctx, Uri alert)
	{
		MediaPlayer mp = null;
		try
		{
			// Each call owns a new player, and the completion listener releases it (the catch below
			// when it cannot be opened or prepared).
			mp = new MediaPlayer();
			mp.setLooping(false);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp)
				{
					if (Global.Pref.Alarm.UseSelfVol)
					{
						AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
						if (mPrevSysVol >= 0)
							am.setStreamVolume(AudioManager.STREAM_MUSIC, mPrevSysVol, 0);
						// Cleared after restoring, so the next playback saves the volume that is
						// current when it starts.
						mPrevSysVol = -1;
					}
					mp.release();
				}
			});
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp)
				{
					if (Global.Pref.Alarm.UseSelfVol)
					{
						AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
						int maxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						if (mPrevSysVol < 0)
							mPrevSysVol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
						if (maxVol > 0)
							am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) ((Global.Pref.Alarm.SelfVol / 100f) * maxVol), 0);
					}
					mp.start();
				}
			});
			mp.setDataSource(ctx, alert);
			mp.prepare();
		}
		catch (Exception e)
		{
			Log.e("Main.playSound", "", e);
			logUtil.w("Alarm.playSound(1)", e);
			if (mp != null)
				mp.release();
		}
	}

	private static void playSound(Context ctx, int rawId)
	{
		MediaPlayer mp = null;
		try
		{
			mp = new MediaPlayer();
			mp.setLooping(false);
			// Offset and length pick out the sound within the package file, and the descriptor may
			// be closed once setDataSource has returned.
			AssetFileDescriptor afd = ctx.getResources().openRawResourceFd(rawId);
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp)
				{
					if (Global.Pref.Alarm.UseSelfVol)
					{
						AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
						int maxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						if (mPrevSysVol < 0)
							mPrevSysVol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
						if (maxVol > 0)
							am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) ((Global.Pref.Alarm.SelfVol / 100f) * maxVol), 0);
					}
					mp.start();
				}
			});
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp)
				{
					if (Global.Pref.Alarm.UseSelfVol)
					{
						AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
						if (mPrevSysVol >= 0)
							am.setStreamVolume(AudioManager.STREAM_MUSIC, mPrevSysVol, 0);
						mPrevSysVol = -1;
					}
					mp.release();
				}
			});
			// Unlike the URI overload, the data source is set before the listeners, so a resource
			// that cannot be opened fails before any listener is attached.
			mp.prepare();
		}
		catch (Exception e)
		{
			Log.e("Main", "playSound", e);
			logUtil.w("Alarm.playSound(2)", e);
			if (mp != null)
				mp.release();
		}
	}
}
