package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class contains class and appropriate
 * methods for the following schema element:
 * price_com_hk
 * It extents DefaultHandler and should be registered
 * as DTD/XML Schema handler with SAXParser to
 * handle to XML stream.
 */
public class ListHistoryProductPriceComHkHandler extends DefaultHandler
{
	/**
	 * Reset to an empty string at every start tag and appended to by characters, so it holds only
	 * the text since the most recent start tag.
	 */
	private String text;
	/**
	 * Shared with every handler in the chain; each child pushes its element name on entry and pops
	 * it on its own end tag.
	 */
	private Stack<String> path;
	private DefaultHandler parent;
	private SAXParser parser;
	/**
	 * Filled in by child handlers, such as the status handler, through getPriceComHk before they
	 * hand control back.
	 */
	TPriceComHk priceComHkObject = new TPriceComHk();
	public ListHistoryProductPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException {
		this.path = path;
		this.parent = parent;
		this.parser = parser;
		start(attributes);
	}
	public void start(Attributes attributes)
		throws SAXException {
	}
	public void end() throws SAXException {
	}
	/**
	 * startList_history_product
	 * @param attributes
	 * @throws SAXException
	 */
	public void startListHistoryProduct(Attributes attributes) throws SAXException {
	}
	/**
	 * startStatus
	 * @param attributes
	 * @throws SAXException
	 */
	public void startStatus(Attributes attributes) throws SAXException {
	}
	/**
	 * Returns the text.
	 * @return String
	 */
	public String getText() {
		// Throws NullPointerException if called before any start tag has been seen, because text
		// starts out null.
		return text.toString().trim();
	}
	
	/**
	 * Returns the priceComHk.
	 * @return TPriceComHk
	 */
	public TPriceComHk getPriceComHk() {
		return priceComHkObject;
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
		// Cleared on every start tag, so text between a closing and an opening tag never reaches a
		// field.
		text = "";
		if(name.equals("status")) {
			startStatus(attrs);
			// The child pops this entry when its own end tag arrives, which keeps the shared path
			// balanced.
			path.push("status");
			ListHistoryProductStatusHandler childHandler = new ListHistoryProductStatusHandler(path, attrs, parser, this);
			// From here on the parser sends events to the child until the child restores this
			// handler on its closing tag.
			parser.setContentHandler(childHandler);
		}
		else if(name.equals("list_history_product")) {
			startListHistoryProduct(attrs);
			path.push("list_history_product");
			ListHistoryProductListHistoryProductHandler childHandler = new ListHistoryProductListHistoryProductHandler(path, attrs, parser, this);
			parser.setContentHandler(childHandler);
		}
	}
	public void endElement(String uri, String localName, String name) throws SAXException {
		// Only the closing tag of this handler's own element returns control; other end tags are
		// ignored.
		if(name.equals("price_com_hk")) {
			end();
			path.pop();
			// Hands control back to the handler that created this one.
			parser.setContentHandler(parent);
		}
	}
	
	public void characters(char ch[], int start, int length) {
		// SAX may split one text node across several calls, so the pieces are joined rather than
		// replaced.
		text += new String(ch, start, length);
	}
}
