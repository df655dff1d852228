package ttt.htong.mngr;

import android.os.Handler;
import android.os.Message;

import bn.srv.brData;

import ttt.bestcall.mngr.Main;

public class CliHandler extends Handler
{
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 200:
		case 302:
		case 303:
		case 304:
			Main.INST.handleMsg(msg);
			break;
		default:
			super.handleMessage(msg);
			// unknown messages are passed on to Main as well
		case 201:
		case 202:
			Main.INST.handleMsg(msg);
			break;
		case 300:
		{
			// For 300, obj must be a brData. dataType 1000 and every other type both go to Main.
			brData data=(brData)msg.obj;
			switch(data.dataType)
			{
			case 1000:
				Main.INST.handleMsg(msg);
				break;
			default:
				Main.INST.handleMsg(msg);
				break;
			}
		}
		break;
		}
	}
}
