package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TMerchantGroup;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class contains class and appropriate
 * methods for the following schema element:
 * merchant_group
 * It extents DefaultHandler and should be registered
 * as DTD/XML Schema handler with SAXParser to
 * handle to XML stream.
 */
public class ListMerchantGroupMerchantGroupHandler extends DefaultHandler
{
	private String text;
	private Stack<String> path;
	private ListMerchantGroupPriceComHkHandler parentPriceComHk = null;
	private SAXParser parser;
	/**
	 * Collects level, level_name and the merchants found in child merchant elements.
	 */
	TMerchantGroup merchantGroupObject = new TMerchantGroup();
	public ListMerchantGroupMerchantGroupHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListMerchantGroupPriceComHkHandler parent) throws SAXException {
		this.path = path;
		this.parentPriceComHk = parent;
		this.parser = parser;
		start(attributes);
	}
	public void start(Attributes attributes)
		throws SAXException {
	}
	public void end() throws SAXException {
	}
	/**
	 * startLevel
	 * @param attributes
	 * @throws SAXException
	 */
	public void startLevel(Attributes attributes) throws SAXException {
	}
	/**
	 * endLevel
	 * @throws SAXException
	 */
	public void endLevel() throws SAXException {
		// Stores the trimmed text of this group's own level element; a level nested inside a
		// merchant is read by the merchant handler instead, since that handler is active then.
		merchantGroupObject.setLevel(this.getText());
	}
	/**
	 * startLevel_name
	 * @param attributes
	 * @throws SAXException
	 */
	public void startLevelName(Attributes attributes) throws SAXException {
	}
	/**
	 * endLevel_name
	 * @throws SAXException
	 */
	public void endLevelName() throws SAXException {
		merchantGroupObject.setLevelName(this.getText());
	}
	/**
	 * startMerchant
	 * @param attributes
	 * @throws SAXException
	 */
	public void startMerchant(Attributes attributes) throws SAXException {
	}
	/**
	 * endPrice_com_hk
	 * @throws SAXException
	 */
	public void endPriceComHk() throws SAXException {
		// Appends, so several merchant_group elements become a list in document order.
		parentPriceComHk.getPriceComHk().addMerchantGroup(this.getMerchantGroup());
	}
	/**
	 * Returns the text.
	 * @return String
	 */
	public String getText() {
		// Throws NullPointerException if called before any start tag, because text starts out
		// null.
		return text.toString().trim();
	}
	
	/**
	 * Returns the merchantGroup.
	 * @return TMerchantGroup
	 */
	public TMerchantGroup getMerchantGroup() {
		return merchantGroupObject;
	}
	/*
	 * -------------------------------------
	 * Handler for DefaultHandler
	 * -------------------------------------
	 */
	
	/**
	 * This method overrides the startElement of DefaultHandler.
	 * It registers appropriate children Handlers to SAXParser.
	 * @param String uri
	 * @param String localName
	 * @param String name
	 * @param Attributes attrs
	 * @throws SAXException
	 */
	public void startElement(String uri, String localName, String name, Attributes attrs) throws SAXException {
		// Cleared on every start tag, including merchant, before control passes to the child.
		text = "";
		// These are separate ifs rather than else-ifs, but the names differ, so at most one branch
		// runs.
		if(name.equals("level")) {
			startLevel(attrs);
		}
		if(name.equals("level_name")) {
			startLevelName(attrs);
		}
		if(name.equals("merchant")) {
			startMerchant(attrs);
			// Pushed before the child is built; the child pops this entry when the merchant
			// closes.
			path.push("merchant");
			ListMerchantGroupMerchantHandler childHandler = new ListMerchantGroupMerchantHandler(path, attrs, parser, this);
			parser.setContentHandler(childHandler);
		}
	}
	public void endElement(String uri, String localName, String name) throws SAXException {
		if(name.equals("level")) {
			endLevel();
		}
		if(name.equals("level_name")) {
			endLevelName();
		}
		// The group's own closing tag attaches it to the parent and restores the parent handler.
		if(name.equals("merchant_group")) {
			if(parentPriceComHk != null)
				endPriceComHk();
			end();
			path.pop();
			if(parentPriceComHk != null)
				parser.setContentHandler(parentPriceComHk);
		}
	}
	
	public void characters(char ch[], int start, int length) {
		// Pieces of one text node are joined, since SAX may deliver them in several calls.
		text += new String(ch, start, length);
	}
}
