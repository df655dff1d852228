/*
 * Runs one shared timer that, once started, fires every mTickSec seconds (the first run after 500
 * ms) and passes the whole seconds elapsed since the previous run to each registered listener.
 * Listeners sit in a static list whose indexes act as their ids. Adding, removing and dispatching
 * are synchronized on the class, so list changes do not interleave with a dispatch.
 */
package ttt.htong.mngr;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerHelper {
	public interface onTimerTick {
		void onTick(int count);
	}
	
	private static ArrayList<onTimerTick> sOnTick = new ArrayList<TimerHelper.onTimerTick>();
	private static Timer sTimer = new Timer();
	private static boolean sStart = false;
	private static int mTickSec = 5;
	
	public static void start() {
		if (!sStart) {
			TimerTask task = new TimerTask() {
				private Date lastTime = Calendar.getInstance().getTime();
				@Override
				public void run() {
					Date now = Calendar.getInstance().getTime();
					// The cast applies to the millisecond difference before the division, so
					// fractions are dropped: 5003 ms gives 5.
					int sec = (int) (now.getTime() - lastTime.getTime()) / 1000;
					lastTime = now;
					onTimerTick(sec);
				}
			};
			// With mTickSec at 5 the period is 5000 ms.
			sTimer.schedule(task, 500, mTickSec * 1000);
			sStart = true;
		}
	}
	
	// Returns the listener's list index, which serves as its id for removeOnTick.
	public synchronized static int addOnTick(onTimerTick t) {
		sOnTick.add(t);
		return sOnTick.size() - 1;
	}
	// Empties the slot rather than removing it, so the other listeners keep their ids.
	public synchronized static void removeOnTick(int idx) {
		sOnTick.set(idx, null);
	}
	private synchronized static void onTimerTick(int count) {
		// Emptied slots stay in the list, so they are skipped rather than called.
		for (int i = 0; i < sOnTick.size(); ++i) {
			if (sOnTick.get(i) != null)
				sOnTick.get(i).onTick(count);
		}
	}
	
	public static void stop() {
		if (sTimer != null)
			sTimer.cancel();
	}
}
