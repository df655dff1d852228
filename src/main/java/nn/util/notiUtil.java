/*
 * Posts and cancels status-bar notifications that open a given activity class when tapped. It uses
 * Notification.Builder on Honeycomb and later, and the legacy constructor before that.
 */
package nn.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ttt.htong.mngr.Global;

public class notiUtil {
	@SuppressWarnings("deprecation")
	@SuppressLint({ "InlinedApi", "NewApi" }) 
	public static void show(Context ctx, Class<?> cls, CharSequence ticker, CharSequence title, CharSequence text, int notiId)
	{
		NotificationManager notiMgr = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// Request code 0 with the same target class reuses one PendingIntent, and
			// FLAG_UPDATE_CURRENT refreshes it. FLAG_IMMUTABLE is required on recent Android
			// versions.
			PendingIntent pendInt = PendingIntent.getActivity(ctx, 0
	                , new Intent(ctx, cls), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			noti = new Notification.Builder(ctx)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(ticker)
				.setSmallIcon(Global.AppIcon)
				.setContentIntent(pendInt)
				.build();
		}
		else
		{
            // The legacy path sets only the icon, ticker text and time, and then attaches the
            // intent through the public field.
            noti = new Notification(Global.AppIcon, text, System.currentTimeMillis());
			noti.contentIntent = PendingIntent.getActivity(ctx, 0
					, new Intent(ctx, cls), 0);
		}

        // Posting again with the same notiId replaces the notification already shown.
        notiMgr.notify(notiId, noti);
	}	
	
	public static void cancelAll(Context ctx)
	{
		NotificationManager notiMgr = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notiMgr.cancelAll();
	}	

	public static void cancel(Context ctx, int notiId)
	{
		NotificationManager notiMgr = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes only the notification posted under this id.
		notiMgr.cancel(notiId);
	}	
}
