/*
 * Fills one TStatus from the type, code and message children of a status element in the suggestion
 * parse. The text between each start tag and end tag is stored trimmed by the matching endX hook.
 * When status closes, the status is set on the parent's TPriceComHk, the shared path stack is
 * popped and, when a parent was given, control returns to it.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSearchSuggestionStatusHandler extends DefaultHandler {
	private Stack<String> path;
	private SAXParser parser;
	/**
	 * When this is null, the closing status tag neither attaches the status nor switches the
	 * content handler, so this handler stays installed.
	 */
	private ListSearchSuggestionPriceComHkHandler parentPriceComHk = null;
	private String text;
	/**
	 * The object handed to the parent; a field keeps its initial value when its element does not
	 * appear.
	 */
	TStatus statusObject = new TStatus();

	public ListSearchSuggestionStatusHandler(Stack<String> pathStack, Attributes attributes, SAXParser parser, ListSearchSuggestionPriceComHkHandler parent) throws SAXException{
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
	 * Passes this handler's TStatus instance to the parent's price_com_hk object.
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
		// Separate if statements; the names are distinct, so at most one hook runs per tag.
		if (qName.equals("type")) {
			startType(attributes);
		}
		if (qName.equals("code")) {
			startCode(attributes);
		}
		if (qName.equals("message")) {
			startMessage(attributes);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("type")) {
			endType();
		}
		if (qName.equals("code")) {
			endCode();
		}
		if (qName.equals("message")) {
			endMessage();
		}
		// The status is attached before control switches back, so the parent's object is complete
		// once the parent resumes; path.pop removes the entry the parent pushed for status.
		if (qName.equals("status")) {
			if(this.parentPriceComHk != null) {
				this.endPriceComHk();
			}
			this.end();
			path.pop();
			if(this.parentPriceComHk != null)
				parser.setContentHandler(this.parentPriceComHk);
		}
	}

	/* Receive notification of character data. */
	public void characters(char[] ch, int start, int length) {
		// One element's text may come in several chunks, which are joined here and trimmed when
		// the element ends.
		text += new String(ch, start, length);
	}
	/* End Overrides from org.xml.sax.helpers.DefaultHandler */
}
