/*
 * Relays traffic between bound Messenger clients and the server connection held by BrCli. Clients
 * register a replyTo Messenger, then ask for a login or send requests, which are written to the
 * server as UTF strings. Login first fetches server info from a gate URL on a worker thread and
 * then connects. BrCli reports connection events to handleCliEvent, which sends the login packet,
 * and server replies to handleRequest, which updates Global login state, raises notifications and
 * alarms, and broadcasts each reply to all clients. The client list is shared by handleMessage and
 * both send methods, all synchronized on this handler.
 */
package ttt.htong.mngr.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import bn.srv.bnData;
import bn.srv.bnLogin;
import bn.srv.bnOrdList;
import bn.srv.bnType;
import bn.srv.brCfg;
import bn.srv.brData;
import bn.srv.brLogin;
import bn.srv.brNew;
import bn.srv.brOrdList;
import bn.srv.brOrdState;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import nn.com.ordInf;
import nn.com.ordState;
import nn.util.logUtil;

import ttt.htong.mngr.Alarm;
import ttt.htong.mngr.BrSrvInfo;
import ttt.htong.mngr.Global;
import ttt.htong.mngr.alarmType;
import ttt.htong.mngr.cliEvent;

// ==================================================================================================
// 클래스	: ServiceHandler
// 설명	: 서비스 메인 핸들러
// ==================================================================================================
public class ServiceHandler extends Handler {
	
	
	public static final String PATH_LOGIN = "crlogin";
	public static final String PATH_GSSRV = "gssrvinfo";
	public static final int MSG_REGISTER_CLIENT = 100;
	public static final int MSG_UNREGISTER_CLIENT = 101;
	public static final int MSG_SET_VALUE = 102;
	public static final int MSG_CONNECT = 200;
	public static final int MSG_CONNECT_FAIL = 200;
	public static final int MSG_LOGIN_STAT = 201;
	public static final int MSG_NOTLOGIN_STAT = 202;		
	public static final int MSG_SRV_REPLY = 300;
	public static final int MSG_SRV_REQ = 301;
	public static final int MSG_NEW_VER = 302;
	public static final int MSG_SRV_MSG = 303;
	public static final int MSG_BAD_SRV = 304;	
	public static final int MSG_PREF_CHANGE = 400;
	
	/**
	 * Registered client Messengers. Broadcasts walk the list backwards, so a client whose send
	 * throws RemoteException can be removed at index i without skipping the rest.
	 */
	ArrayList<Messenger> mMsgClients = new ArrayList<Messenger>();
	BrSrvInfo mSrvInfo = null;
	BrCli mCli = null;
	dsLogin mLoginInfo = null;
	Context mCtx = null;
	/**
	 * Taken from the last LOGIN reply. It is reported to each newly registered client and
	 * suppresses the connection-failure notice.
	 */
	private boolean mIsLogin = false;
	/**
	 * True after tryAutoLogin and false after a client-driven MSG_CONNECT. While it is true,
	 * CONNFAILED sends no MSG_CONNECT_FAIL to clients.
	 */
	private boolean mAutoLogin = false;	
	private NotiManager mNM = null;
	public ServiceHandler(BrCli cli, Context ctx, NotiManager nm)
	{
		super();
		mCli = cli;
		mCtx = ctx;
		mNM = nm;
		
	}
	@Override
	public synchronized void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_REGISTER_CLIENT:
			mMsgClients.add(msg.replyTo);
			// A new client learns the current login state at once instead of waiting for the next
			// server reply.
			Message msgLogin = Message.obtain(null, (mIsLogin)?MSG_LOGIN_STAT:MSG_NOTLOGIN_STAT, 0, 0, null);
            try { msg.replyTo.send(msgLogin); } catch (Exception e) { 
            	Log.e("ServiceHandler", "handleMessage", e);
            	logUtil.w("ServiceHandler.handleRequest", e);
            }
			break;
		case MSG_UNREGISTER_CLIENT:
			mMsgClients.remove(msg.replyTo);
			break;
		case MSG_SET_VALUE:
			final int value = msg.arg1;
            for (int i=mMsgClients.size()-1; i>=0; i--) {
                try {
                	mMsgClients.get(i).send(Message.obtain(null, MSG_SET_VALUE, value, 0));
                } catch (RemoteException e) {
                    mMsgClients.remove(i);
                    logUtil.w("ServiceHandler.handleMessage", e);
                }
            }
			break;
		case MSG_CONNECT:
			mAutoLogin = false;
			// msg.obj must be a dsLogin; any other object makes this cast throw.
			mLoginInfo = (dsLogin)msg.obj;
			tryLogin(mLoginInfo);
			break;
		case MSG_SRV_REQ:
			bnData data = (bnData)(msg.obj);
			// The request is serialized by its toString and written to the server as one UTF
			// string.
			mCli.writeUTF(data.toString());
			break;
		case MSG_PREF_CHANGE:
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
	/**
	 * Writes the XML from dsLogin.toString to the PATH_LOGIN file in the app files directory,
	 * where tryAutoLogin reads it back.
	 */
	public void saveLoginInfo() {
		String loginPath = mCtx.getFilesDir() + "/" + PATH_LOGIN;
		Global.Util.saveFileText(loginPath, mLoginInfo.toString(), false);
	}
	public void tryAutoLogin() {
		mAutoLogin = true;
		String idPath = mCtx.getFilesDir() + "/htid";
		String pwPath = mCtx.getFilesDir() + "/htpw";
		String devicePath = mCtx.getFilesDir() + "/htdevice";
		
		mLoginInfo = new dsLogin();
		// Restores the credentials saved by the last tryLogin and the server info saved only after
		// a successful gate lookup.
		mLoginInfo.fromString(Global.Util.readFileText(mCtx.getFilesDir() + "/" + PATH_LOGIN, false));
		Global.Login.Id = mLoginInfo.mId;
		mSrvInfo = new BrSrvInfo();
		mSrvInfo.fromString(Global.Util.readFileText(mCtx.getFilesDir() + "/" + PATH_GSSRV, false));
		// Connects on a worker thread. setAutoMode is applied first, and if the first connect
		// fails, reConnect takes over.
		new Thread(new Runnable() {
			public void run() {
				mCli.setAutoMode();
				if(!mCli.connect(mSrvInfo))		//실패하면 reconnect로 들어가야 한다.
				{
					mCli.reConnect();
				}
			}
		}).start();
	}
	public void tryLogin(dsLogin loginInf) {
		mLoginInfo = loginInf;
		saveLoginInfo();
		if( mLoginInfo != null)
		{
			
			// For id "abc" the URL is Gate + "?id=abc&type=B".
			final String url = Global.Config.Gate + "?id="+mLoginInfo.mId+"&type=B";
			new Thread(new Runnable() {
				public void run() {
					mSrvInfo = mCli.getSrv2(url);
					// Taken when there is no server info, mSuc is false, or a newer version
					// exists. A server message wins over MSG_NEW_VER, and info without an address
					// yields MSG_BAD_SRV. With an address but neither a message nor a new version,
					// clients get nothing.
					if( mSrvInfo == null || !mSrvInfo.mSuc || mSrvInfo.newVer(mCtx)) {
						if(mSrvInfo!= null && mSrvInfo.mAddr != null)
						{

							if(mSrvInfo.mMsg != null)
							{
					       	    Message msgNV = Message.obtain(null, ServiceHandler.MSG_SRV_MSG, 0, 0, mSrvInfo);
							    ServiceHandler.this.send(msgNV);							
							}
							else if(mSrvInfo.newVer(mCtx)) {
					       	    Message msgNew = Message.obtain(null, ServiceHandler.MSG_NEW_VER, 0, 0, mSrvInfo);
							    ServiceHandler.this.send(msgNew);
							}
						}
						else {
					       	    Message msgB = Message.obtain(null, ServiceHandler.MSG_BAD_SRV, 0, 0, null);
							    ServiceHandler.this.send(msgB);
						}
					}
					else {
						// Only successful info is persisted for tryAutoLogin. The connect result
						// is not checked here; its outcome arrives through handleCliEvent.
						Global.Util.saveFileText(mCtx.getFilesDir() + "/" + PATH_GSSRV, mSrvInfo.toString(), false);
						mCli.connect(mSrvInfo);		
					}
				}
			}
			).start();
		}
	}
	/**
	 * Returns true when at least one client received the reply. With no clients registered it
	 * returns false, which handleRequest relies on.
	 */
	public synchronized boolean send(brData data)
	{
		int sended = 0;
        for (int i=mMsgClients.size()-1; i>=0; i--) {
            try {
            	Message msg = Message.obtain(null, MSG_SRV_REPLY, data);
                mMsgClients.get(i).send(msg);
                sended++;
            } catch (RemoteException e) {
                mMsgClients.remove(i);
                logUtil.w("ServiceHandler.send", e);
            }
        }
		return sended > 0;
	}
	public synchronized boolean send(Message msg)
	{
		int sended = 0;
        for (int i=mMsgClients.size()-1; i>=0; i--) {
            try {
                // A Message can be queued only once, so each client gets its own copy.
                mMsgClients.get(i).send(Message.obtain(msg));
                sended++;
            } catch (RemoteException e) {
                mMsgClients.remove(i);
                logUtil.w("ServiceHandler.send", e);
            }
        }
        return sended>0;
	}
	public void handleCliEvent(cliEvent type)
	{
		switch(type)
		{
		// Sends the stored credentials, so tryLogin or tryAutoLogin must have set mLoginInfo
		// before any connect.
		case CONNECTED:
		case RECONNECTED:	//자동 연결 되었을때...
       		bnLogin login = new bnLogin(mLoginInfo.mId, mLoginInfo.mPw, mLoginInfo.mDevice);
			mCli.writeUTF(login.toString());
			break;
		case CONNFAILED:
			// Only a client-driven first login reports the failure to clients.
			if(!mIsLogin && !mAutoLogin)
			{
				Message msg = Message.obtain(null, ServiceHandler.MSG_CONNECT_FAIL, 0, 0, null);
				send(msg);
			}
			new Thread(new Runnable() {
				public synchronized void run() {
				}
			
			}
			).start();
			break;
		default:
			break;
		}
	}
	public void handleRequest(brData data)
	{
		switch(data.dataType) {
		case bnType.LOGIN:
			brLogin loginRes = (brLogin)data;
			Global.Login.IsLogin = mIsLogin = loginRes.Result;
			Log.i("ServiceHandler.handleRequest", ((mIsLogin)?"Login succeed":"Login fail"));
			if( mIsLogin ) {
				if( loginRes.Time != null && loginRes.Time.length()>0 )
				{
					// TimeDiff is how many seconds the local clock runs ahead of the server. For
					// example, local 12:00:10.500 and server 12:00:05.000 give 5500 ms, truncated
					// to 5. A parse failure gives 0.
					Date now = Calendar.getInstance().getTime();		
					long nowMS = now.getTime();		
					long srvMS = 0;
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
					try {
						final Date srvDt = dateFormat.parse(loginRes.Time);
						srvMS = srvDt.getTime();		
					}
					catch(Exception e)
					{
						srvMS = nowMS;
						logUtil.w("ServiceHandler.handleRequest", e);
				    }

					Global.Login.TimeDiff = (int) ((nowMS - srvMS) / 1000);
				} else {
					Global.Login.TimeDiff = 0;
				}

				Global.Login.OfcName = loginRes.Name;
				Global.Login.OfcSeq = loginRes.Seq;
			}
			// If no client received the login reply, the service asks for the order list itself
			// with a default filter. The ORDLIST reply can then still raise the new-order
			// notification.
			if(!send(data))
			{
	       		bnOrdList olReq = new bnOrdList(0, 0, "", "", "", "", false,false, "", false, false, ordState.none, "", "");
	       		mCli.writeUTF(olReq.toString());
			}
			break;
		case bnType.ORDLIST:
			boolean hasNewOrd = false;
			brOrdList olRes = (brOrdList)data;
			ordInf o;
			while((o = olRes.next()) != null )
			{
				// An order with an empty or missing ASTIME counts as new, and the scan stops at
				// the first one found.
				if( o.ASTIME == null || o.ASTIME.length() <= 0 )
				{
					hasNewOrd = true;
					break;
						
				}
			}
			if( hasNewOrd ) {
			   	mNM.show(NotiManager.NOTI_ORDER, "신규 오더가 있습니다.");
			}
		    send(data);
			break;
		case bnType.NEW:
			brNew newOrd = (brNew)data;
		    // The text reads FROM->TO, or FROM followed by the generic new-order text when TO is
		    // null.
		    mNM.show(NotiManager.NOTI_ORDER, newOrd.mOrder.FROM+"->"+((newOrd.mOrder.TO!=null)?newOrd.mOrder.TO:"신규 오더가 있습니다."));
			Alarm.play(mCtx, alarmType.order);
			send(data);
			break;
		case bnType.ORDSTATE:
			brOrdState stRes = (brOrdState)data;
			// All three cancel states play the cancel alarm; other states are only forwarded.
			switch( stRes.mState ) {
				case cancelLocal:	//출발지에서 취소 되었을때
				case cancelStore:	//양판점에서 취소 되었을때.
				case cancel:
					Alarm.play(mCtx, alarmType.cancel);
					break;
				default:
					break;
			}
			send(data);
			break;
		case bnType.CFG:
			// The config is applied before forwarding, so clients reading Global.OfcCfg see the
			// new values.
			Global.OfcCfg.applyCfg((brCfg)data);
			send(data);
			break;
		case bnType.ASSIGN:
			Alarm.play(mCtx, alarmType.assign);
			send(data);
			break;
		case bnType.DONE:
			Alarm.play(mCtx, alarmType.complete);
			send(data);
			break;
		// Unhandled reply types are forwarded to clients unchanged.
		default:
			send(data);
			break;
		}
	}
}
