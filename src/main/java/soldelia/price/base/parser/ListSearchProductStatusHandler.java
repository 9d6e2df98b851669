/*
 * Fills one TStatus from the type, code and message children of a status element inside
 * price_com_hk. Text is gathered between each start tag and its end tag and stored trimmed through
 * the endX hooks. When status closes, the status is set on the parent's price_com_hk object, the
 * shared path stack is popped and control returns to the parent handler.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSearchProductStatusHandler extends DefaultHandler {
	private Stack<String> path;
	private SAXParser parser;
	/**
	 * When this is null, the closing status tag leaves the status unattached and this handler
	 * remains the content handler.
	 */
	private ListSearchProductPriceComHkHandler parentPriceComHk = null;
	private String text;
	TStatus statusObject = new TStatus();

	public ListSearchProductStatusHandler(Stack<String> pathStack, Attributes attributes, SAXParser parser, ListSearchProductPriceComHkHandler parent) throws SAXException{
		this.path = pathStack;
		this.parentPriceComHk = parent;
		this.parser = parser;
		start(attributes);
	}

	public void start(Attributes attributes) throws SAXException {}
	public void end() throws SAXException {}
	public void startType(Attributes attributes)  throws SAXException {}
	public void endType()  throws SAXException {
		statusObject.setType(getText());
	}
	public void startCode(Attributes attributes)  throws SAXException {}
	public void endCode()  throws SAXException {
		statusObject.setCode(getText());
	}
	public void startMessage(Attributes attributes)  throws SAXException {}
	public void endMessage()  throws SAXException {
		statusObject.setMessage(getText());
	}

	/**
	 * Hands this handler's TStatus instance to the parent's price_com_hk object.
	 */
	public void endPriceComHk() throws SAXException {
		parentPriceComHk.getPriceComHk().setStatus(getStatus());
	}

	public String getText(){
		return text.toString().trim();
	}

	public TStatus getStatus() {
		return statusObject;
	}


	/* Start Overrides from org.xml.sax.helpers.DefaultHandler */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text = "";
		// An else-if chain picks the hook; since the three names are distinct, at most one hook
		// runs per tag.
		if (qName.equals("type")) {
			startType(attributes);
		} else if (qName.equals("code")) {
			startCode(attributes);
		} else if (qName.equals("message")) {
			startMessage(attributes);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("type")) {
			endType();
		} else if (qName.equals("code")) {
			endCode();
		} else if (qName.equals("message")) {
			endMessage();
		} else if (qName.equals("status")) {
			if(this.parentPriceComHk != null) {
				this.endPriceComHk();
			}
			this.end();
			path.pop();
			if(this.parentPriceComHk != null){
				parser.setContentHandler(this.parentPriceComHk);
			}
		}
	}

	/* Receive notification of character data. */
	public void characters(char[] ch, int start, int length) {
		// Appends because one element's text may arrive in several chunks, which are joined before
		// trimming.
		text += new String(ch, start, length);
	}
	/* End Overrides from org.xml.sax.helpers.DefaultHandler */
}
