package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class contains class and appropriate
 * methods for the following schema element:
 * status
 * It extents DefaultHandler and should be registered
 * as DTD/XML Schema handler with SAXParser to
 * handle to XML stream.
 */
public class ListHistoryProductStatusHandler extends DefaultHandler
{
	private String text;
	private Stack<String> path;
	private ListHistoryProductPriceComHkHandler parentPriceComHk = null;
	private SAXParser parser;
	/**
	 * Filled from the type, code and message children and then attached to the parent's
	 * price_com_hk object.
	 */
	TStatus statusObject = new TStatus();
	public ListHistoryProductStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListHistoryProductPriceComHkHandler parent) throws SAXException {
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
	 * startType
	 * @param attributes
	 * @throws SAXException
	 */
	public void startType(Attributes attributes) throws SAXException {
	}
	/**
	 * endType
	 * @throws SAXException
	 */
	public void endType() throws SAXException {
		// Stores the trimmed text of the type element; code and message below are stored the same
		// way.
		statusObject.setType(this.getText());
	}
	/**
	 * startCode
	 * @param attributes
	 * @throws SAXException
	 */
	public void startCode(Attributes attributes) throws SAXException {
	}
	/**
	 * endCode
	 * @throws SAXException
	 */
	public void endCode() throws SAXException {
		statusObject.setCode(this.getText());
	}
	/**
	 * startMessage
	 * @param attributes
	 * @throws SAXException
	 */
	public void startMessage(Attributes attributes) throws SAXException {
	}
	/**
	 * endMessage
	 * @throws SAXException
	 */
	public void endMessage() throws SAXException {
		statusObject.setMessage(this.getText());
	}
	public void endPriceComHk() throws SAXException {
		// Sets rather than adds, so if a second status element appears it replaces the first.
		parentPriceComHk.getPriceComHk().setStatus(this.getStatus());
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
	 * Returns the status.
	 * @return TStatus
	 */
	public TStatus getStatus() {
		return statusObject;
	}
	/*
	 * -------------------------------------
	 * Handler for DefaultHandler
	 * -------------------------------------
	 */
	
	/**
	 * This method overrides the startElement of DefaultHandler.
	 * It calls the start method matching the element.
	 * @param String uri
	 * @param String localName
	 * @param String name
	 * @param Attributes attrs
	 * @throws SAXException
	 */
	public void startElement(String uri, String localName, String name, Attributes attrs) throws SAXException {
		// Cleared on every start tag so each field holds only its own element's text.
		text = "";
		if(name.equals("type")) {
			startType(attrs);
		}
		else if(name.equals("code")) {
			startCode(attrs);
		}
		else if(name.equals("message")) {
			startMessage(attrs);
		}
	}
	public void endElement(String uri, String localName, String name) throws SAXException {
		if(name.equals("type")) {
			endType();
		}
		else if(name.equals("code")) {
			endCode();
		}
		else if(name.equals("message")) {
			endMessage();
		}
		else if(name.equals("status")) {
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
