package nn.util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class xmlParser {

	protected Document mDoc;
	
	/**
	 * On any parse failure mDoc stays null, so callers check getDoc() before using the node
	 * accessors.
	 */
	public xmlParser(String data) {
		
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities; ignored where the parser does not support it
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {}
			DocumentBuilder builder = factory.newDocumentBuilder();
			mDoc = builder.parse(new InputSource(new StringReader(data)));
			
		} catch (Exception e) {
			mDoc = null;
		}
		
	}
	
	
	public xmlParser(Document doc) {
		mDoc = doc;
	}
	
	public Document getDoc() {
		return mDoc;
	}
	
	/*
	 * Returns the text of the first element with the given tag, or null.
	 */
	public String getText(String tagName) {
		try {
			// Matches the whole document in document order. A null document is caught here and
			// gives null.
			NodeList nodes = mDoc.getElementsByTagName(tagName);
			for(int nodeIndex = 0; nodeIndex < nodes.getLength(); nodeIndex++) {
				Node node = nodes.item(nodeIndex);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					String nodeTag = node.getNodeName();
					if (nodeTag != null && nodeTag.equals(tagName)) {
						return node.getTextContent();
					}
				}
			}
		} catch (Exception e) {}
		return null;
	}
	
	public NodeList getNodes(String tagName) {
		return mDoc.getElementsByTagName(tagName);
	}
	
	public xmlItems findItems(String tag) {
		return new xmlItems(mDoc.getElementsByTagName(tag));
	}
	
	
	/*
	 * True if the text of the tag equals the given value.
	 */
	public boolean compare(String tagName, String compare) {
		String val = getText(tagName);
		// compare must not be null. A missing tag gives false.
		return compare.equals(val);
	}
	
	/*
	 * Returns the tag text as an int, 0 if missing or not a number.
	 */
	public int getInt(String tagName) {
		int value = 0;
		String text = getText(tagName);
		
		if (text != null) {
			try {
				// parseInt does not trim, so text like " 5" or "5.0" gives 0.
				value = Integer.parseInt(text);
			} catch (Exception e) {}
		}
		
		return value;
	}
	
	// Returns an attribute of the first element with the given tag, or null.
	public String getAttr(String tagName, String attrName) {
		try {
			NodeList result = mDoc.getElementsByTagName(tagName);
			if (result.getLength() > 0) {
				// Only the first matching element is read, even if a later one has the attribute.
				NamedNodeMap Attrs = result.item(0).getAttributes();
				
				for (int attrIndex = 0; attrIndex < Attrs.getLength(); attrIndex++) {
					 if (Attrs.item(attrIndex).getNodeName().equals(attrName)) {
						 return Attrs.item(attrIndex).getNodeValue();
					 }
				 }
			}
		} catch (Exception e) {}
		
		return null;
	}
	
}
