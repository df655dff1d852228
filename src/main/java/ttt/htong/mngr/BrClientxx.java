/*
 * Keeps one non-blocking TCP connection to Global.Client.SeverInfoxx, reads framed strings through
 * a selector and hands each parsed brData to Main.INST.doHandle. connect opens and registers the
 * channel, reports the outcome to Main.INST.handleEvent and starts this thread once. run then
 * polls the selector until doStop sets mStop. An empty read or a read error closes the channel,
 * and reConnect then retries every RetrySec seconds while logged in. Outgoing strings are queued
 * on one shared writer thread and sent as 4-byte length-prefixed UTF-8.
 */
package ttt.htong.mngr;

import android.os.SystemClock;
import android.util.Log;

import bn.srv.brData;

import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nn.ncallui.CliSrvInfo;
import nn.ncallui.WebUtil;
import nn.util.cliBuff;
import nn.util.xmlParser;

import ttt.bestcall.mngr.Main;

public class BrClientxx extends Thread
{
	private SocketChannel	mSc;
	private Selector		mSelector;
	/**
	 * Guards mStop between doStop and run, and connect replaces it with a new object on every
	 * call.
	 */
	private Object			mLock			= new Object();

	private cliBuff			mBuff;
	private int				mReadTimeout	= 1;
	private boolean			mStop			= false;

	/**
	 * Events reported by connect; reConnect switches them to the reconnect pair, and nothing here
	 * switches them back.
	 */
	private cliEvent		mCurSucEvent	= cliEvent.CONNECTED;
	private cliEvent		mCurFailEvent	= cliEvent.CONNFAILED;

	public BrClientxx()
	{
		mCurSucEvent = cliEvent.CONNECTED;
		mCurFailEvent = cliEvent.CONNFAILED;
	}

	/**
	 * Each resource is closed in its own try, so one failure does not skip the rest. mLock stays
	 * set, so run(), doStop and doClose can still take it.
	 */
	public void close()
	{
		mBuff = null;
		if (mSc != null)
		{
			try
			{
				if (mSc.socket() != null)
					mSc.socket().close();
			}
			catch (Exception e)
			{
				Log.e("BrClient.close", "", e);
				Log.d("BrClient.close", "client socket close.");
			}
			try
			{
				mSc.close();
			}
			catch (Exception e)
			{
				Log.e("BrClient.close", "", e);
				Log.d("BrClient.close", "client channel close.");
			}
		}
		if (mSelector != null)
		{
			try
			{
				mSelector.close();
			}
			catch (Exception e)
			{
				Log.e("BrClient.close", "", e);
				Log.d("BrClient.close", "client selector close.");
			}
		}
		mSc = null;
		mSelector = null;
	}

	private void sendEvent(cliEvent event)
	{
		if (Main.INST != null)
			Main.INST.handleEvent(event);
	}

	public boolean connect()
	{
		boolean ret = true;
		// Closing first drops any previous channel and selector, so a repeated connect leaves only
		// the new ones.
		close();
		try
		{
			mBuff = new cliBuff();
			mLock = new Object();
			mSelector = Selector.open();
			// SocketChannel.open with an address connects in blocking mode, and only after that is
			// the channel made non-blocking and registered for reads.
			mSc = SocketChannel.open(new InetSocketAddress(Global.Client.SeverInfoxx.mAddr, Global.Client.SeverInfoxx.mPort));
			mSc.configureBlocking(false);
			mSc.register(mSelector, SelectionKey.OP_READ);
			sendEvent(mCurSucEvent);
			// Starts the read loop on the first success. When connect runs from reConnect inside
			// run, the thread is RUNNABLE and is not started again.
			if (this.getState() != State.RUNNABLE)
				this.start();
		}
		catch (Exception e)
		{
			if (mSc != null)
			{
				try
				{
					mSc.close();
				}
				catch (Exception e1)
				{
				}
				mSc = null;
			}
			Log.e("BrClient.connect", e.toString());
			sendEvent(mCurFailEvent);
			ret = false;
		}

		return ret;
	}

	private void reConnect()
	{
		if (!mStop && Global.Login.IsLogin)
		{
			mCurSucEvent = cliEvent.RECONNECTED;
			mCurFailEvent = cliEvent.RECONNFAILED;

			// Once entered, this loop ends when a connect succeeds or a stop is requested, sleeping
			// RetrySec seconds before each try. No reads happen while it waits.
			do
			{
				close();
				// The wait comes before every try, including the first, so with RetrySec 5 the
				// first attempt comes after 5000 ms.
				SystemClock.sleep(Global.Client.RetrySec * 1000);
			}
			while (!mStop && !connect());
			Log.d("cliChannel.reConnect", "cliChannel reconnected.");
		}
		else
			Log.d("cliChannel.reConnect", "cliChannel is in stop state.");
	}

	public boolean isConnected()
	{
		// True while a channel object exists; whether it is still open is not checked.
		return mSc == null ? false : true;
	}

	private void closeChannel(SocketChannel cc)
	{
		if (cc != null)
		{
			try
			{
				cc.close();
			}
			catch (Exception e)
			{
				Log.e("cliChannel.closeChannel", e.toString());
			}
		}
	}

	private void handleRequest(String d)
	{
		brData data = brData.desr(d);
		if (data != null)
		{
			Main.INST.doHandle(data);
		}
		else
			Log.e("BrClient.handleRequest", "Parsed data is null");
	}

	private void read(SocketChannel cc)
	{

		try
		{
			ByteBuffer buf = ByteBuffer.allocateDirect(READBUF_SIZE);
			int size = cc.read(buf);

			// read returns -1 at end of stream, and both -1 and 0 are treated as a closed peer, so
			// a reconnect runs on this thread.
			if (size <= 0)
			{
				closeChannel(cc);
				Log.i("cliChannel.read", "Remote closed.");
				reConnect();
			}
			else
			{
				// Strings are taken from mBuff only after recv returns true, and getStr plus
				// handleRequest repeat for as long as parse returns true.
				if (mBuff.recv(buf, size))
				{
					do
					{
						String ds = mBuff.getStr();
						if (ds == null)
						{
							Log.e("BrClient.read", "null buff data.");
							break;
						}
						handleRequest(ds);
					}
					while (mBuff.parse());
				}
			}
		}
		catch (SocketException e)
		{
			Log.e("cliChannel.read socketexception", e.toString());
			closeChannel(cc);
			reConnect();
		}
		catch (Exception e)
		{
			Log.e("cliChannel.read", e.toString());
			closeChannel(cc);
			reConnect();
		}
	}

	public static int	READBUF_SIZE	= 1024;

	// One writer thread, so frames leave in the order they were written.
	private static final ExecutorService	WRITER			= Executors.newSingleThreadExecutor();

	/**
	 * synchronized covers only the queuing, and the send runs later on WRITER with whatever
	 * channel mSc holds at that moment. Example: "abc" becomes a 7-byte buffer, the int 3 in
	 * big-endian order followed by the three bytes.
	 */
	public synchronized void writeUTF(final String d)
	{
		WRITER.execute(new Runnable() {
			public void run()
			{
				try
				{
					// length-prefixed UTF-8 frame
					byte[] strBytes = d.getBytes("UTF-8");
					ByteBuffer b = ByteBuffer.allocateDirect(strBytes.length + 4);
					b.putInt(strBytes.length);
					b.put(strBytes);
					b.flip();
					// A non-blocking write may take only part of the frame; write the rest to the
					// same channel.
					SocketChannel sc = mSc;
					while (b.hasRemaining())
						sc.write(b);
				}
				catch (ClosedChannelException ce)
				{
					if (Global.Login.Id != null)
						Log.e("BrClient.writeUTF", ce.toString());
				}
				catch (Exception e)
				{
					Log.e("BrClient.writeUTF", e.toString());
				}
			}
		});

	}

	public CliSrvInfo getSrv(String url)
	{
		CliSrvInfo info;

		try
		{
			// Any failure while fetching or parsing makes this return null.
			String ls = WebUtil.get(url);
			xmlParser xpp = new xmlParser(ls);

			String addr = xpp.getText("addr");
			int port = xpp.getInt("port");
			String ver = xpp.getText("ver");
			String newPkg = xpp.getText("newpkg");
			String msg = xpp.getText("msg");
			String suc = xpp.getText("suc");

			info = new CliSrvInfo(addr, port, ver, newPkg, suc, msg);
		}
		catch (Exception e)
		{
			Log.e("brClient.getSrv", e.toString());
			info = null;
		}
		return info;
	}

	@Override
	public void run()
	{
		boolean stop = false;
		while (!stop)
		{
			try
			{
				// Checked once per pass, so a stop takes effect within about one select timeout,
				// unless the loop is inside reConnect.
				synchronized (mLock)
				{
					if (mStop)
					{
						stop = true;
						Log.d("cliChannel.handleIO", "stop signal.");
						break;
					}
				}
			}
			catch (Exception e)
			{
				Log.e("cliChannel.handleIO", "Fail to check stop signal.");
			}

			try
			{
				mSelector.select(mReadTimeout * 1000);

				Iterator<SelectionKey> i = mSelector.selectedKeys().iterator();
				while (i.hasNext())
				{
					SelectionKey k = i.next();

					if (k.isReadable())
						read((SocketChannel) k.channel());
					// Removing the handled key keeps it out of the next select's results.
					i.remove();
				}
			}
			catch (Exception e)
			{
				Log.e("cliChannel.handleIO", e.toString());
			}
		}
		Log.d("cliChannel.handleIO", "shutdown.");
	}

	public void doStart()
	{
		mStop = false;
		this.start();
	}

	public void doStop()
	{
		synchronized (mLock)
		{
			mStop = true;
		}
	}

	public void doClose()
	{
		try
		{
			doStop();
			// join waits for run to leave its loop, so the selector and channel are not closed
			// under an active select.
			this.join();
			if (mSelector != null)
				mSelector.close();

			if (mSc != null)
				mSc.close();
		}
		catch (Exception e)
		{
			Log.e("cliChannel.doClose", e.toString());
		}
	}
}
