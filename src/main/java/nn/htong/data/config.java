/*
 * Holds the app's settings. fromAsset reads them from an XML file in the app's assets: it turns
 * the whole file into one string and deserializes it into a new config with the Simple XML
 * Persister. Every field is an optional element, so an element missing from the file leaves that
 * field at its initializer value.
 */
package nn.htong.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import nn.office.headerType;
import nn.util.logUtil;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root
public class config {
	@Element(required=false)
	public String Gate = "http://gate.callservice.example/v3";
	@Element(required=false)
	public headerType HeaderType = headerType.htong;
	@Element(required=false)
	public String HeaderName = "샘플콜";
	@Element(required=false)
	public String Name = "샘플콜 관리자";
	@Element(required=false)
	public int SelectTimeout=10;
	@Element(required=false)
	public int KeepAlive=60;
	@Element(required=false)
	public int KeepAliveCheck=30;
	@Element(required=false)
	public String StorePkg;
	@Element(required=false)
	public String StoreClass;
	
	/**
	 * Returns null when the asset is empty, or when opening, reading or parsing throws. The error
	 * is logged to both Logcat and logUtil.
	 */
	public static config fromAsset(Context ctx,String name) {
		try {
			AssetManager assetManager = ctx.getAssets();
	        InputStream in= assetManager.open(name);
	        InputStreamReader r= new InputStreamReader(in);
	        BufferedReader br = new BufferedReader(r);
	        
	        String l=br.readLine();
	        String all="";
	        
	        
	        while (l!=null) {
	        	// readLine strips line endings and nothing puts them back, so a value written
	        	// across two lines is read as one run-on line.
	        	all = all + l;
	        	l=br.readLine();
	        }
	        br.close();
	        if (all.length()>0) {
	        	StringReader s = new StringReader(all);
	        	Serializer dsr = new Persister();
	        	return dsr.read(config.class,s);
	        }
		}catch (Exception e) {
			Log.e("config", "fromAsset", e);
			logUtil.w("fromAsset", e);
		}
		return null;
	}
}
