package nn.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Cursor over a NodeList that starts before the first item, so next() must be called before
 * reading. A null list yields no items.
 */
public class xmlItems {

	private NodeList mList = null;
	private int mIdx = -1;
	public xmlItems(NodeList l) {
		mList = l;
	}
	
	public boolean next() {
		boolean found = false;
		if (mList != null) {
			// Advances even past the end. From then on getText returns null.
			mIdx++;
			if (mIdx < mList.getLength()) {
				found = true;
			}
		}
		
		return found;
	}
	
	// Returns the text of the first child named tagName of the current element, skipping non-element items
	public String getText(String tagName) {
		
		String text = null;
		if (mList != null && mIdx < mList.getLength()) {
			// Non-element items are skipped by advancing the cursor itself, so this moves the
			// position for later calls too.
			do {
				if (mList.item(mIdx).getNodeType() == Node.ELEMENT_NODE) {
							NodeList childs = mList.item(mIdx).getChildNodes();
							if (childs.getLength() > 0) {
									for(int c=0; c<childs.getLength(); c++){
										String nodeName = childs.item(c).getNodeName();
										String nodeValue = childs.item(c).getTextContent();

										// Only direct children are compared, and the first match
										// wins.
										if (nodeName.equals(tagName)) {
											text = nodeValue;
											break;
										}
									}
							}							
					break;
				}
			} while(next());
		}
		return text;
	}
	
	// Returns the child text as an int, 0 if missing or not a number
	public int getInt(String tagName) {
		// A missing tag and a literal 0 both give 0.
		int value = 0;
		String text = getText(tagName);
		
		if (text != null) {
			try {
				value = Integer.parseInt(text);
			} catch (Exception e) {}
		}
		
		return value;
	}
	
	// Returns the elements named tag below the item at idx, or null if that item is not an element
	public xmlItems findItems(int idx, String tag) {
        xmlItems items;
		// Uses idx, not the cursor. getElementsByTagName also matches deeper descendants.
		if (idx < mList.getLength() && 
			mList.item(idx).getNodeType() == Node.ELEMENT_NODE) {
			
			Element e = (Element)mList.item(idx);
			
			items = new xmlItems(e.getElementsByTagName(tag));
		} else {
            items = null;
        }
		
		return items;
	}
}
