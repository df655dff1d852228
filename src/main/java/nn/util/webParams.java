/*
 * Collects name/value pairs and joins them as name=value separated by "&", with no URL encoding;
 * getBytes returns the UTF-8 form.
 */
package nn.util;

import java.util.ArrayList;
import java.util.List;

public class webParams {
	/**
	 * Created on the first add, so it stays null until a parameter is added.
	 */
	public List<webParam> mParams;

	public void add(webParam p) {
		if (mParams == null) mParams = new ArrayList<webParam>();

		mParams.add(p);
	}

	public boolean hasContents()
	{
		return mParams != null && mParams.size() > 0;
	}

	public byte[] getBytes() {
		byte[] bytes = null;
		try {
			// With no parameters, toString returns null, so getBytes throws, logs the error and
			// returns null.
			bytes = this.toString().getBytes("UTF-8");
		} catch (Exception e) {
            logUtil.w("webParam", e);
        }

		return bytes;
	}

    @Override
    public String toString() {
	    if (mParams != null && mParams.size() > 0) {
            String s;
            webParam p = mParams.get(0);
	        s = p.name + "=" + p.value;

	        for (int i = 1; i < mParams.size(); i++) {
	            p = mParams.get(i);
	            s += "&" + p.name + "=" + p.value;
            }

	        return s;
        }
        // Returns null rather than an empty string when there is nothing to join.
        return null;
    }
}
