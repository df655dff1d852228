/*
 * Holds a login id, password and device, and converts them to and from XML with the Simple XML
 * Persister. ServiceHandler writes that XML to a file and reads it back for auto-login.
 */
package ttt.htong.mngr.service;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import nn.util.logUtil;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

// ==================================================================================================
// 클래스	: dsLogin
// 설명	: 로그인 데이타 
// ==================================================================================================
@Root
public class dsLogin {
	public dsLogin() {
	}
	public dsLogin(String id, String pwd, String device) {
		mId = id;
		mPw = pwd;
		mDevice = device;
	}
	/**
	 * Every field is optional, so XML missing an element still parses and leaves that field null.
	 */
	@Element(required=false)	public String mId;
	@Element(required=false)	public String mPw;
	@Element(required=false)	public String mDevice;
	/**
	 * Returns null instead of throwing when serialization fails.
	 */
	public String toString() {
		String r = null;
		try {
			StringWriter wt = new StringWriter();
			Serializer sr = new Persister();
			sr.write(this, wt);
			r = wt.toString();
		}
		catch(Exception e) {
			Log.e("dsLogin.toString", "Fail parse.", e);
			logUtil.w("dsLogin.toString", e);
			r = null;
		}
		return r;
	}
	/**
	 * Persister builds a fresh instance, so its fields are copied into this one. On any failure,
	 * including null text, the current fields stay unchanged.
	 */
	public void fromString(String txt) {
		try {
			StringReader rd = new StringReader(txt);
			Serializer sr = new Persister();
			dsLogin rtn = sr.read(dsLogin.class, rd);
			mId = rtn.mId;
			mPw = rtn.mPw;
			mDevice = rtn.mDevice;
			rd.close();
		} 
		catch(Exception e) {
			Log.e("dsLogin", "fromString", e);
			logUtil.w("dsLogin.fromString", e);
		}
	}
}
