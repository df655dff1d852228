/*
 * Forwards service messages to Main.INST.handleMsg. Each case shown ends in that call, including
 * the message types it does not recognize, which first go through Handler's default handling.
 */
package ttt.htong.mngr;

import android.os.Handler;
import android.os.Message;

import bn.srv.bnType;
import bn.srv.brData;

import ttt.bestcall.mngr.Main;
import ttt.htong.mngr.service.ServiceHandler;

public class CliHandler extends Handler
{
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case ServiceHandler.MSG_CONNECT_FAIL:
		case ServiceHandler.MSG_NEW_VER:
		case ServiceHandler.MSG_SRV_MSG:
		case ServiceHandler.MSG_BAD_SRV:
			Main.INST.handleMsg(msg);
			break;
		default:
			super.handleMessage(msg);
			// unknown messages are passed on to Main as well
		case ServiceHandler.MSG_LOGIN_STAT:
		case ServiceHandler.MSG_NOTLOGIN_STAT:
			Main.INST.handleMsg(msg);
			break;
		case ServiceHandler.MSG_SRV_REPLY:
		{
			// For MSG_SRV_REPLY, msg.obj must be a brData, or this cast throws ClassCastException.
			// Both dataType branches forward the message in the same way.
			brData data=(brData)msg.obj;
			switch(data.dataType)
			{
			case bnType.LOGIN:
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
