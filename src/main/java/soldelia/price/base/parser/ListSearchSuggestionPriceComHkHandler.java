/*
 * Handles the contents of a price_com_hk element in the suggestion parse: each suggestion
 * element's trimmed text is appended to a TPriceComHk. A status element is delegated to a
 * ListSearchSuggestionStatusHandler, which sets the status on this object and returns control
 * here. When price_com_hk closes, the path stack is popped and control returns to the parent given
 * at creation.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSearchSuggestionPriceComHkHandler extends DefaultHandler {
	private Stack<String> path;
	private SAXParser parser;
	private String text;
	/**
	 * The handler that receives events again once price_com_hk closes.
	 */
	private DefaultHandler parent;

	/**
	 * Shared with the status child handler, which sets its status on this object through
	 * getPriceComHk.
	 */
	TPriceComHk priceComHkObject = new TPriceComHk();

	public ListSearchSuggestionPriceComHkHandler(Stack<String> pathStack, Attributes attributes, SAXParser parser, org.xml.sax.helpers.DefaultHandler parent) throws SAXException{
		this.path = pathStack;
		this.parent = parent;
		this.parser = parser;
		start(attributes);
	}

	public void start(Attributes attributes) throws SAXException {}
	public void end() throws SAXException {}
	public void startStatus(Attributes attributes)  throws SAXException {}
	public void startSuggestion(Attributes attributes)  throws SAXException {}
	public void endSuggestion()  throws SAXException {
		priceComHkObject.addSuggestion(getText());
	}

	public String getText(){
		return text.toString().trim();
	}

	public TPriceComHk getPriceComHk() {
		return priceComHkObject;
	}


	/* Start Overrides from org.xml.sax.helpers.DefaultHandler */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text = "";
		if (qName.equals("status")) {
			startStatus(attributes);
			path.push("status");
			// The path entry is pushed before the child is created and installed, and the child
			// pops it when status closes; events inside status go to the child until then.
			ListSearchSuggestionStatusHandler childHandler = new ListSearchSuggestionStatusHandler(path, attributes, parser, this);
			parser.setContentHandler(childHandler);
		}
		if (qName.equals("suggestion")) {
			startSuggestion(attributes);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("suggestion")) {
			endSuggestion();
		}
		// The closing root tag ends this handler, leaving the path with one fewer entry and the
		// parent receiving events again.
		if (qName.equals("price_com_hk")) {
			this.end();
			path.pop();
			parser.setContentHandler(this.parent);
		}
	}

	/* Receive notification of character data. */
	public void characters(char[] ch, int start, int length) {
		// Chunks are appended; the buffer is reset at every start tag, including the status start
		// tag just before control moves to the child.
		text += new String(ch, start, length);
	}
	/* End Overrides from org.xml.sax.helpers.DefaultHandler */
}
