package nn.util;

import java.util.ArrayList;

public class nuXml {
	private String mXml = "";
	private int mInt = 0;
	private ArrayList<String> mName = new ArrayList<>();
	
	public void sE(String name)
	{
		for (int i = 0; i < mInt; i++)
			mXml += "\t"; 

		mXml += "<" + name + ">\n";
		mInt++;
		mName.add(name);
	}
	
	public void t(String text)
	{
		mXml += text;
	}
	
	public void eE()
	{
		String name = mName.get(mName.size() - 1);
		mName.remove(mName.size() - 1);

		mInt--;
		for (int i = 0; i < mInt; i++)
			mXml += "\t";
		
		mXml += "</" + name + ">\n";
	}
	
	public void wE(String name, String val)
	{
		for (int i = 0; i < mInt; i++)
			mXml += "\t";
		
		mXml += "<" + name + ">" + (val == null ? "" : val) + "</"+ name + ">\n";
	}

	public void wIntE(String name, int val)
	{
		 wE(name, String.valueOf(val));
	}

	public void wA(String name, String val)
	{
		// drop the trailing ">\n" of the last start tag so the attribute goes inside it
		if (mXml.length() > 0) {
			char[] c = mXml.toCharArray();
			mXml = new String(c, 0, c.length - 2);
		}
		
		mXml += " " + name + "=\"" + val + "\">\n";
	}
	
	public String get()
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + mXml;
	}
}
