/*
 * Builds a TStatus from the children of one status element in a SAX stream. A parent handler
 * installs this object as the parser's content handler. From then on, each start tag clears the
 * text buffer, characters appends to it, and each closing type, code or message tag stores the
 * trimmed buffer in the matching TStatus field. The closing status tag attaches the finished
 * TStatus to the parent's price object, pops the shared path stack and gives the parser back to
 * the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListTopProductStatusHandler extends DefaultHandler {
	private String text;
	private Stack<String> path;
	private SAXParser parser;
	private ListTopProductPriceComHkHandler parentPriceComHk = null;
	/**
	 * A single status object, filled in place as each child element closes and then handed to the
	 * parent.
	 */
	TStatus statusObject = new TStatus();

	/**
	 * The closing status tag pops one entry from path, so the stack must already hold an entry for
	 * this element when the handler is built.
	 */
	public ListTopProductStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListTopProductPriceComHkHandler parent) throws SAXException {
		this.path = path;
		this.parentPriceComHk = parent;
		this.parser = parser;
		start(attributes);
	}
	// element start

	public void start(Attributes attributes) throws SAXException {

	}

	// element end

	public void end() throws SAXException {

	}

	// sub-element start in status
	public void startType(Attributes attributes) throws SAXException {
	}

	// sub-element end in status
	public void endType() throws SAXException {
		this.statusObject.setType(getText());
	}

	// sub-element start in status
	public void startCode(Attributes attributes) throws SAXException {
	}

	// sub-element end in status
	public void endCode() throws SAXException {
		this.statusObject.setCode(getText());
	}

	// sub-element start in status
	public void startMessage(Attributes attributes) throws SAXException {
	}

	// sub-element end in status
	public void endMessage() throws SAXException {
		this.statusObject.setMessage(getText());
	}

	public void endPriceComHk() throws SAXException {
		this.parentPriceComHk.getPriceComHk().setStatus(getStatus());
	}

	/**
	 * Trims surrounding whitespace, so a buffer of "  OK\n" gives "OK".
	 */
	public String getText() {
		return this.text.toString().trim();
	}

	public TStatus getStatus() {
		return this.statusObject;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		// The buffer is cleared on every start tag, so at a closing tag it holds only the text
		// read since the most recent opening tag.
		text = "";

		if (qName.equals("type"))
			startType(attributes);
		else if (qName.equals("code"))
			startCode(attributes);
		else if (qName.equals("message"))
			startMessage(attributes);

	}

	public void endElement(String uri, String localName, String qName) throws SAXException {

		if (qName.equals("type"))
			endType();
		else if (qName.equals("code"))
			endCode();
		else if (qName.equals("message"))
			endMessage();
		else if (qName.equals("status")) {
			// The status is handed to the parent before the parser is switched back. With no
			// parent, this step and the switch are both skipped, and the parser stays on this
			// handler.
			if (this.parentPriceComHk != null) {
				endPriceComHk();
			}
			end();
			// Removes the entry pushed for this status element and keeps the stack depth matched
			// to the element nesting.
			path.pop();
			if (this.parentPriceComHk != null) {
				parser.setContentHandler(this.parentPriceComHk);
			}
		}

	}

	/**
	 * SAX may split one text node across several calls, so each chunk is appended rather than
	 * assigned.
	 */
	public void characters(char[] ch, int start, int length) {

		text += (new String(ch, start, length));

	}

}
