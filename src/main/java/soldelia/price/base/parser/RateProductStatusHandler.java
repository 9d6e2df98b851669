/*
 * Fills a TStatus from the text of the type, code and message elements inside a rate product
 * response's status element. It gets events only while it is the parser's content handler. When
 * status closes, it attaches the TStatus to the parent's TPriceComHk, pops the shared path stack
 * and reinstalls the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RateProductStatusHandler extends DefaultHandler
{
	/**
	 * Holds the character data since the latest start tag, so it contains the content of type,
	 * code or message when that element's end tag is handled.
	 */
	private String text ;

	private RateProductPriceComHkHandler parentPriceComHk = null ;

 

	TStatus statusObject = new TStatus() ;

	private Stack<String> path ;
	private SAXParser parser ;

	/**
	 * start is a hook that receives the given attributes; the parent, stack and parser are kept so
	 * endElement can hand control back.
	 */
	public RateProductStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, RateProductPriceComHkHandler parent) throws SAXException {
		this.path = path ;
		parentPriceComHk = parent ;

		this.parser = parser ;
		start(attributes) ;
	}

	public void start(Attributes attributes) throws SAXException {
	}

	public void end() throws SAXException {
	}

	public void startType(Attributes attributes) throws SAXException {
	}

	public void endType() throws SAXException {
		statusObject.setType(getText()) ;
	}

	public void startCode(Attributes attributes) throws SAXException {
	}

	public void endCode() throws SAXException {
		statusObject.setCode(getText()) ;
	}

	public void startMessage(Attributes attributes) throws SAXException {
	}

	public void endMessage() throws SAXException {
		statusObject.setMessage(getText()) ;
	}

	public void endPriceComHk() throws SAXException {
		parentPriceComHk.getPriceComHk().setStatus(getStatus()) ;
	}

	/**
	 * Trims surrounding whitespace, so " 200 " becomes "200".
	 */
	public String getText()
	{ return text.toString().trim() ; }

	public TStatus getStatus() {
		return statusObject ;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Because text is cleared at each start tag, a repeated type, code or message calls its
		// setter again with just that occurrence's text.
		this.text = "" ;
		if (qName.equals("type")) {
			startType(attributes) ;
		}
		if (qName.equals("code")) {
			startCode(attributes) ;
		}
		if (qName.equals("message")) {
			startMessage(attributes) ;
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
		if (qName.equals("status")) {
			// The status is stored on the parent's object before the pop and the swap, so the
			// parent sees a finished TPriceComHk when it resumes.
			if (parentPriceComHk != null) endPriceComHk() ;
			end() ;
			this.path.pop() ;
			if (this.parentPriceComHk != null) this.parser.setContentHandler(this.parentPriceComHk) ;
		}
	}

	/**
	 * SAX may report one text node in several pieces, so each piece is appended.
	 */
	public void characters(char[] ch, int start, int length) {
		this.text += new String(ch, start, length);
	}
}
