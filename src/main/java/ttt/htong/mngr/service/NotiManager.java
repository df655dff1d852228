/*
 * Passes notifications to notiUtil for the stored context, showing text under the constructor's
 * title with Main.class as the target, or cancelling one id or all of them.
 */
package ttt.htong.mngr.service;

import android.content.Context;

import nn.util.notiUtil;

import ttt.bestcall.mngr.Main;

public class NotiManager {
	public static final int NOTI_DEFAULT = 700;
	public static final int NOTI_ORDER = 701;
	
	private Context mCtx;
	private String mTitle = "행복통 관리자";
	
	public NotiManager(Context ctx, String title) {
		mCtx = ctx;
		mTitle = title;
	}
	
	public void show(int NotiNo, String txt) {
		notiUtil.show(mCtx, Main.class,txt, mTitle, txt, NotiNo);
	}
	
	public void cancelAll() {
		notiUtil.cancelAll(mCtx);
	}
	
	public void cancel(int Noti) {
		notiUtil.cancel(mCtx, Noti);
	}
}
