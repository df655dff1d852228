/*
 * Builds indented XML by string appending. startElement pushes a name onto a stack and indents by
 * depth, endElement pops and closes it, and writeElement writes a complete leaf. Calls must nest
 * correctly. No escaping is applied to names, text or attribute values. get prepends the XML
 * declaration.
 */
package nn.util;

import java.util.ArrayList;

public class nuXml {
	private String mXml = "";
	private int mDepth = 0;
	private ArrayList<String> mName = new ArrayList<>();
	
	public void startElement(String name)
	{
		for (int i = 0; i < mDepth; i++)
			mXml += "\t"; 

		mXml += "<" + name + ">\n";
		mDepth++;
		mName.add(name);
	}
	
	public void text(String text)
	{
		mXml += text;
	}
	
	public void endElement()
	{
		// Calling this with no open element throws IndexOutOfBoundsException, because the stack is
		// empty.
		String name = mName.get(mName.size() - 1);
		mName.remove(mName.size() - 1);

		mDepth--;
		for (int i = 0; i < mDepth; i++)
			mXml += "\t";
		
		mXml += "</" + name + ">\n";
	}
	
	public void writeElement(String name, String val)
	{
		for (int i = 0; i < mDepth; i++)
			mXml += "\t";
		
		// A null value gives an empty element, such as "<a></a>".
		mXml += "<" + name + ">" + (val == null ? "" : val) + "</"+ name + ">\n";
	}

	public void writeIntElement(String name, int val)
	{
		 writeElement(name, String.valueOf(val));
	}

	public void writeAttr(String name, String val)
	{
		// drop the trailing ">\n" of the last start tag so the attribute goes inside it
		if (mXml.length() > 0) {
			char[] c = mXml.toCharArray();
			// Valid only right after startElement; for example, "<a>\n" with name id and value 1
			// becomes "<a id=\"1\">\n".
			mXml = new String(c, 0, c.length - 2);
		}
		
		mXml += " " + name + "=\"" + val + "\">\n";
	}
	
	public String get()
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + mXml;
	}
}
