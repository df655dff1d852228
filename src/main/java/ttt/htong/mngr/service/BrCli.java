/*
 * Keeps one non-blocking TCP connection to the server named by a BrSrvInfo, and runs a background
 * thread that reads framed strings and checks that the server is still alive. connect closes any
 * earlier connection, opens a new one through initNetwork, reports the result through sendEvent
 * and starts the read loop thread. reConnect repeats close and connect on a separate thread until
 * connect succeeds. The loop selects with a timeout, passes readable data to read, which splits it
 * through a cliBuff and dispatches each string in handleRequest, then calls checkServerConnect to
 * send alive probes and compare the replies. mStop is shared by all these threads: 0 keeps the
 * loop running and any other value makes it exit.
 */
package ttt.htong.mngr.service;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import bn.srv.bnAlive;
import bn.srv.bnType;
import bn.srv.brAlive;
import bn.srv.brData;

import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import nn.ncallui.WebUtil;
import nn.util.cliBuff;
import nn.util.logUtil;
import nn.util.xmlParser;
import nn.web.srvInfOffice;

import ttt.htong.mngr.BrSrvInfo;
import ttt.htong.mngr.Global;
import ttt.htong.mngr.cliEvent;

public class BrCli {

	/**
	 * At most this many bytes are taken per readable event; anything left stays in the socket for
	 * the next select.
	 */
	public static int READBUF_SIZE = 1024;

	private SocketChannel mSc;
	private Selector mSelector;
	private cliBuff mBuff;
	/**
	 * In seconds, multiplied by 1000 for select; the loop thread sets it to 3 when it starts.
	 */
	private int mReadTimeout = 1;

	private Object mLock = new Object();
	/**
	 * close sets it to 1, and connect and setAutoMode set it back to 0.
	 */
	private AtomicInteger mStop = new AtomicInteger(); // 0:active,
														// else:inactive

	private cliEvent mCurSucEvent = cliEvent.CONNECTED;
	/**
	 * The constructor picks the first-connection pair of events, and reConnect switches both to
	 * the reconnect pair, which then stays for every later connect.
	 */
	private cliEvent mCurFailEvent = cliEvent.CONNFAILED;

	private BrSrvInfo mSrvInfo = null;

	private ServiceHandler mSH = null;

	/**
	 * Passed to BrSrvInfo.getPort to choose the port; stays null when no Context was given.
	 */
	private String mSeqPath = null;

	/**
	 * The read loop thread, which close joins before it releases the channel and selector.
	 */
	private Thread mRun = null;

	public BrCli(Context ctx) {
		mCurSucEvent = cliEvent.CONNECTED;
		mCurFailEvent = cliEvent.CONNFAILED;

		checkSeqPath(ctx);
	}

	public void setSH(ServiceHandler SH) {
		mSH = SH;
	}

	/**
	 * mStop is set first so the loop leaves its while check, and join then waits for it; the loop
	 * checks mStop again after each select, which returns within mReadTimeout seconds. The buffer,
	 * channel and selector are released only after that, so the thread never uses a selector that
	 * has been closed. Each close step has its own try, so one failure does not skip the rest.
	 */
	public void close() {

		try {
			mStop.set(1);
			Log.d("BrCli.close", "Stop set");

			if (mRun != null && mRun.isAlive()) {
				mRun.join();
			}
			mBuff = null;

			if (mSc != null) {
				try {
					if (mSc.socket() != null) {
						mSc.socket().close();
					}
				} catch (Exception e) {
					Log.e("BrCli.close", "", e);
					logUtil.w("BrCli.close", e);
				}
				try {
					mSc.close();
				} catch (Exception e) {
					Log.e("BrCli.close", "", e);
					logUtil.w("BrCli.close", e);
				}
			}

			if (mSelector != null) {
				try {
					mSelector.close();
				} catch (Exception e) {
					Log.e("BrCli.close", "", e);
					logUtil.w("BrCli.close", e);
				}
			}
			mSc = null;
			mSelector = null;
		} catch (Exception e) {
			Log.e("BrCli.close", "", e);
			logUtil.w("BrCli.close", e);
		}
	}

	private void sendEvent(cliEvent Event) {
		Log.i("BrCli.sendEvent", "Connection event");
		// setSH must have run before the first connect, or this call throws NullPointerException.
		mSH.handleCliEvent(Event);
	}

	/**
	 * SocketChannel.open with an address connects in blocking mode; only after that is the channel
	 * made non-blocking and registered for reads. On any failure, the channel and selector that
	 * were partly opened are closed and set to null, and false is returned.
	 */
	public boolean initNetwork() {
		boolean ret = true;

		try {
			mBuff = new cliBuff();

			mSelector = Selector.open();
			mSc = SocketChannel.open(new InetSocketAddress(mSrvInfo.mAddr,
					mSrvInfo.getPort(mSeqPath)));
			mSc.configureBlocking(false);
			mSc.register(mSelector, SelectionKey.OP_READ);
		} catch (Exception e) {
			Log.e("GsCli", "initNetowrk", e);
			logUtil.w("BrCli.initNetwork", e);

			if (mSc != null) {
				if (mSc.socket() != null) {
					try {
						mSc.socket().close();
					} catch (Exception e1) {
						Log.e("GsCli", "connect", e1);
						logUtil.w("BrCli.initNetwork", e1);
					}
				}
				try {
					mSc.close();
				} catch (Exception e1) {
					Log.e("GsCli", "connect", e1);
					logUtil.w("BrCli.initNetwork", e1);
				}
				mSc = null;
			}

			if (mSelector != null) {
				try {
					mSelector.close();
				} catch (Exception e1) {
					Log.e("GsCli", "Close selector", e1);
					logUtil.w("BrCli.initNetwork", e1);
				}
				mSelector = null;
			}

			ret = false;
		}

		return ret;
	}

	/**
	 * Stores the server info so that reConnect can reuse it.
	 */
	public boolean connect(BrSrvInfo gsSrv) {
		boolean ret = false;
		mSrvInfo = gsSrv;

		// close also stops and joins any running loop thread before mStop is cleared again.
		close();

		mStop.set(0);
		if (initNetwork() == false) {
			sendEvent(mCurFailEvent);
		} else {
			sendEvent(mCurSucEvent);

			// A new loop thread is started unless the previous one still reports RUNNABLE.
			if (mRun == null || mRun.getState() != Thread.State.RUNNABLE) {
				mStop.set(0);
				mRun = new Thread(mThreadMain);
				mRun.start();
			}

			ret = true;
		}

		return ret;
	}

	public void setAutoMode() {
		mStop.set(0);

		Global.Login.IsLogin = true;
	}

	/**
	 * Runs on its own thread because read and checkServerConnect call it from the loop thread, and
	 * close joins that thread, so running inline would wait on itself. It acts only when mStop is
	 * 0 and the user is logged in. Each attempt closes, sleeps RetrySec seconds and then connects,
	 * so a RetrySec of 5 gives one attempt about every 5 seconds plus the connect time.
	 */
	public void reConnect() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mStop.get() == 0 && Global.Login.IsLogin) {
					mCurSucEvent = cliEvent.RECONNECTED;
					mCurFailEvent = cliEvent.RECONNFAILED;

					do {
						close();
						SystemClock.sleep(Global.Client.RetrySec * 1000);
					} while (connect(mSrvInfo) == false);

					Log.d("BrCli.reConnect", "BrCli reconnected.");
					logUtil.w("BrCli reconnected.");
				} else {
					Log.d("BrCli.reConnect", "BrCli is in stop state.");
					logUtil.w("BrCli is in stop state.");
				}
			}
		}).start();
	}

	/**
	 * Reports only whether a channel object is held, not the state of the socket.
	 */
	public boolean isConnected() {
		return mSc != null;
	}

	private void closeChannel(SocketChannel cc) {
		if (cc != null) {
			try {
				if (cc.socket() != null) {
					cc.socket().close();
				}
				cc.close();
			} catch (Exception e) {
				Log.e("BrCli.closeChannel", "", e);
				logUtil.w("BrCli.closeChannel", e);
			}
		}
	}

	/**
	 * The check is reset at start, so the first probe goes out only after KeepAlive seconds.
	 * checkServerConnect runs after every select, whether or not data arrived. Exceptions are
	 * logged and the loop continues.
	 */
	private Runnable mThreadMain = new Runnable() {
		@Override
		public void run() {
			mReadTimeout = 3;
			
			initServerCheck();
			 
			while (mStop.get() == 0) {
				try {
					if (mSelector != null) {
						mSelector.select(mReadTimeout * 1000);
						Log.d("BrCli", "select return");
						logUtil.w("Select return");
						for (Iterator<SelectionKey> i = mSelector.selectedKeys()
								.iterator(); i.hasNext();) {
							SelectionKey k = i.next();
							// Removing the key from the selected set keeps it from being handled
							// again after the next select.
							i.remove();

							if (k.isReadable()) {
								read((SocketChannel) k.channel());
							}
						}

						checkServerConnect();
					}
				} catch (Exception e) {
					Log.e("BrCli.run", "", e);
					logUtil.w("BrCli.mThreadMain", e);
				}
			}

			Log.d("BrCli.run", "BrCli shutdown.");
			logUtil.w("BrCli shutdown.");
		}
	};
	
	/**
	 * Any message other than ALIVE also shows the server is alive and resets the check, so probes
	 * go out only after KeepAlive seconds without data. An ALIVE reply stores its value in
	 * mRecvCheck for checkServerConnect to compare, and every other type goes to
	 * mSH.handleRequest.
	 */
	private void handleRequest(String d) 
	{
		brData data = brData.desr(d);
		if (data != null) 
		{
			logUtil.w("Server data recv. data:" + data.dataType);
			
			if ( data.dataType != bnType.ALIVE) {
				initServerCheck();	
			}
			
			switch (data.dataType) {
			case bnType.ALIVE:
				brAlive alive = (brAlive) data;
				mRecvCheck = alive.mVal;
				
				break;
			default:
				mSH.handleRequest(data);
				break;
			}
		} else {
			Log.e("BrCli.handleRequest","Parsed data is null");
			logUtil.w("Parsed data is null");
		}
	}
	
	/**
	 * A count of 0 or -1 is treated as the peer closing, and reConnect starts. Otherwise the bytes
	 * go to mBuff.recv; when it returns true, strings are taken with getStr and handled one at a
	 * time while parse returns true, stopping at a null string.
	 */
	private void read(SocketChannel cc) {
		try {
			ByteBuffer buf = ByteBuffer.allocateDirect(READBUF_SIZE);
			int Size = cc.read(buf);

			if (Size <= 0) {
				closeChannel(cc);
				Log.i("BrCli.read", "Remote closed.");
				logUtil.w("Remote closed.");
				reConnect();
			} else {
				if (mBuff.recv(buf, Size)) {
					do {
						String ds = mBuff.getStr();
						if (ds != null) {
							handleRequest(ds);
						} else {
							Log.e("BrCli.read", "null buff data.");
							logUtil.w("null buff data.");
							break;
						}

					} while (mBuff.parse());
				}
			}
		} catch (SocketException se) {
			Log.e("BrCli.read socketexception", "", se);
			logUtil.w("BrCli.read", se);
			// A reset connection stays readable and fails again; close it and connect anew.
			closeChannel(cc);
			reConnect();
		} catch (Exception e) {
			// Other errors close the channel without starting reConnect.
			Log.e("BrCli.read", "", e);

			logUtil.w("BrCli.read", e);
			closeChannel(cc);
		}

	}

	// One writer thread, so frames leave in the order they were written.
	private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

	/**
	 * Each string is framed as a 4-byte length (Integer.SIZE / Byte.SIZE = 32 / 8) in ByteBuffer's
	 * default big-endian order, followed by its UTF-8 bytes. For example, "abc" becomes 00 00 00
	 * 03 61 62 63, which is 7 bytes. The length counts bytes, not chars. The work runs on WRITER,
	 * so callers never wait on the socket.
	 */
	public synchronized void writeUTF(final String d) {
		WRITER.execute(new Runnable() {
			@Override
			public void run() {

				try {
					byte[] strBytes = d.getBytes("UTF-8");

					ByteBuffer b = ByteBuffer.allocateDirect(strBytes.length
							+ Integer.SIZE / Byte.SIZE);
					b.putInt(strBytes.length);
					b.put(strBytes);
					((Buffer) b).flip();
					// A non-blocking write may take only part of the frame; write the rest to the
					// same channel.
					SocketChannel sc = mSc;
					while (b.hasRemaining())
						sc.write(b);
				} catch (ClosedChannelException ce) {
					// The exception goes to Log only while a login id is set, but logUtil always
					// records it.
					if (Global.Login.Id != null) {
						Log.e("BrCli.writeUTF", "", ce);
					}

					logUtil.w("BrCli.writeUTF", ce);
				} catch (Exception e) {
					Log.e("BrCli.writeUTF", "", e);

					logUtil.w("BrCli.writeUTF", e);
				}
			}
		});
	}

	/**
	 * Fetches XML through WebUtil.get. suc is true only when its text equals "suc", ignoring case.
	 * This format carries no market or version code, so null and 0 are passed, and the position
	 * that getSrv2 fills from mListenCount gets 1. Any failure returns null.
	 */
	public BrSrvInfo getSrv(String url) {
		BrSrvInfo info;
		try {
			String ls = WebUtil.get(url);

			xmlParser xpp = new xmlParser(ls);

			String addr = xpp.getText("addr");
			int Port = xpp.getInt("port");
			String ver = xpp.getText("ver");
			String newPkg = xpp.getText("newpkg");
			String msg = xpp.getText("msg");
			boolean suc = "suc".equalsIgnoreCase(xpp.getText("suc"));

			info = new BrSrvInfo(addr, Port, ver, newPkg, suc, msg, null, 0, 1);
		} catch (Exception e) {
			Log.e("brClient.getSrv", "", e);

			logUtil.w("BrCli.getSrv", e);
			info = null;
		}

		return info;
	}

	/**
	 * Gives the same kind of result as getSrv, but parses the response with srvInfOffice.from,
	 * which also supplies the version code, market and listen count; returns null on any failure.
	 */
	public BrSrvInfo getSrv2(String url) {
		BrSrvInfo info;
		try {
			String ls = WebUtil.get(url);

			srvInfOffice inf = srvInfOffice.from(ls);

			String addr = inf.mSrvInf.mAddr;
			int Port = inf.mSrvInf.mPort;
			String ver = inf.mSrvInf.mVer;
			String newPkg = inf.mSrvInf.mNewPkg;
			String msg = inf.mMsg;
			boolean suc = inf.mSuc;
			int verCode = inf.mSrvInf.mVerCode;
			String market = inf.mSrvInf.mMarket;

			info = new BrSrvInfo(addr, Port, ver, newPkg, suc, msg, market,
					verCode, inf.mSrvInf.mListenCount);
		} catch (Exception e) {
			Log.e("brClient.getSrv", e.toString());

			logUtil.w("BrCli.getSrv2", e);
			info = null;
		}

		return info;
	}

	private void checkSeqPath(Context ctx) {
		if (ctx != null) {
			try {
				// Appends /socketseq to the app's files directory.
				mSeqPath = ctx.getFilesDir().getAbsolutePath() + "/socketseq";
			} catch (Exception e) {
				logUtil.w("BrCli.checkSeqPath", e);
			}
		}
	}
	
	/**
	 * mLastCheckTime is in whole seconds, and a mLastCheck of 0 means no probe is outstanding.
	 */
	private long mLastCheckTime = 0;
	private int mLastCheck = 0;
	/**
	 * Holds the value of the last ALIVE reply; a reply passes when it equals mLastCheck + 1.
	 */
	private long mRecvCheck = 0;
	
	/**
	 * Seconds come from System.nanoTime, which is monotonic, so changes to the wall clock do not
	 * move the check. mRecvCheck becomes 0 + 1 = 1.
	 */
	private void initServerCheck() {
		mLastCheckTime = System.nanoTime() / 1000000000;
		mLastCheck = 0;

		mRecvCheck = mLastCheck + 1;
		Log.d("BrCli.initServerCheck", "Initialize server check.");
	}
	
	/**
	 * The check fails only when a probe is outstanding, at least KeepAliveCheck seconds have
	 * passed since it was sent, and the reply is not probe + 1; the check is then reset and
	 * reConnect starts. A matching reply resets the check. For example, a probe sent at second
	 * 12345 carries 12345 % 1000 = 345, and a reply of 346 passes.
	 */
	private void checkServerConnect() throws Exception {
		logUtil.w("Check server connection");
		long nowTime = System.nanoTime() / 1000000000;
		long elapsed = nowTime - mLastCheckTime;

		if (mLastCheck != 0
				&& (elapsed >= Global.Config.KeepAliveCheck)
				&& mRecvCheck != (mLastCheck + 1)) {
			Log.e("GsCli.checkServerConnect",
					"Server check value is wrong. try reconnct. req:"
							+ mLastCheck + ", recv:" + mRecvCheck);
			logUtil.w("Server check value is wrong. try reconnct. req:"
					+ mLastCheck + ", recv:" + mRecvCheck);
			
			initServerCheck();
			reConnect();
		} else {
			if (mLastCheck == 0) {
				Log.d("BrCli", "Server check skip.");
				logUtil.w("Server check skip.");
			} else if (mLastCheck != 0 && mRecvCheck == (mLastCheck + 1)) {
				Log.d("BrCli", "Server check is ok.");
				logUtil.w("Server check is ok.");
				
				initServerCheck();
			} else {
				Log.d("BrCli", "Server check is unknown state.");
				logUtil.w("Server check is unknown state.");
			}

			// This also runs while a probe is still unanswered, so a newer probe can replace it
			// once KeepAlive seconds have passed.
			if (elapsed > Global.Config.KeepAlive) {
				mLastCheck = (int) (nowTime % 1000);
				mLastCheckTime = nowTime;
				bnAlive aliveChk = new bnAlive(mLastCheck);
				writeUTF(aliveChk.toString());
				logUtil.w("Send alive");
				Log.d("BrCli.checkServerConnect", "Send alive");
			}
		}
	}
}
