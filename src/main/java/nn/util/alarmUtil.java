/*
 * Schedules a one-shot callback about one second ahead through AlarmManager, and only on API 24 or
 * later.
 */
package nn.util;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

public class alarmUtil {

    public interface alarmRecver{
        void run();
    }

    public static void set(Context ctx, alarmRecver recver)
    {
        // Below API 24 nothing is scheduled, so recver never runs.
        if (Build.VERSION.SDK_INT >= 24)
            setApi24Above(ctx, recver);
    }

    @TargetApi(24)
    public static void setApi24Above(Context ctx, final alarmRecver recver)
    {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

        // The listener form of set needs no PendingIntent. new Handler() binds to the calling
        // thread's Looper, so onAlarm, and recver.run, are delivered on that thread.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, "", new AlarmManager.OnAlarmListener()
        {
            @Override
            public void onAlarm()
            {
                recver.run();
            }
        }, new Handler());
    }
}
