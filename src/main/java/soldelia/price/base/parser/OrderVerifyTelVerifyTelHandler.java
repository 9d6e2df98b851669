/*
 * Collects the text of verify_method_info and verify_method_tel elements into one TVerifyTel while
 * the SAX parser sends its events here. When verify_tel closes, it stores that object on the
 * parent's TPriceComHk, pops the shared path stack and hands the parser back to the parent. Only
 * events after construction reach this handler, so it reacts to the closing verify_tel tag rather
 * than an opening one.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TVerifyTel;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderVerifyTelVerifyTelHandler extends DefaultHandler
{
	/**
	 * Holds the character data seen since the most recent start tag, so it has one leaf element's
	 * content when that element's end tag arrives.
	 */
	private String text ;

	private OrderVerifyTelPriceComHkHandler parentPriceComHk = null ;

 

	TVerifyTel verifyTelObject = new TVerifyTel() ;

	private Stack<String> path ;
	private SAXParser parser ;

	/**
	 * Keeps the shared stack, the parser and the parent so that endElement can pop the stack and
	 * reinstall the parent; start is only a hook that receives the constructor's attributes.
	 */
	public OrderVerifyTelVerifyTelHandler(Stack<String> path, Attributes attributes, SAXParser parser, OrderVerifyTelPriceComHkHandler parent) throws SAXException {
		this.path = path ;
		parentPriceComHk = parent ;

		this.parser = parser ;
		start(attributes) ;
	}

	public void start(Attributes attributes) throws SAXException {
	}

	public void end() throws SAXException {
	}

	public void startVerifyMethodInfo(Attributes attributes) throws SAXException {
	}

	public void endVerifyMethodInfo() throws SAXException {
		verifyTelObject.setVerifyMethodInfo(getText()) ;
	}

	public void startVerifyMethodTel(Attributes attributes) throws SAXException {
	}

	public void endVerifyMethodTel() throws SAXException {
		verifyTelObject.setVerifyMethodTel(getText()) ;
	}

	public void endPriceComHk() throws SAXException {
		parentPriceComHk.getPriceComHk().setVerifyTel(getVerifyTel()) ;
	}

	/**
	 * Trims leading and trailing whitespace, so " 123 " becomes "123"; text must have been set by
	 * a start tag first.
	 */
	public String getText()
	{ return text.toString().trim() ; }

	public TVerifyTel getVerifyTel() {
		return verifyTelObject ;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing on every start tag means an element that repeats calls its setter again with
		// only that occurrence's text.
		this.text = "" ;
		if (qName.equals("verify_method_info")) {
			startVerifyMethodInfo(attributes) ;
		}
		if (qName.equals("verify_method_tel")) {
			startVerifyMethodTel(attributes) ;
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("verify_method_info")) {
			endVerifyMethodInfo();
		}
		if (qName.equals("verify_method_tel")) {
			endVerifyMethodTel();
		}
		if (qName.equals("verify_tel")) {
			// The parent is updated before the pop and the handler swap, so the TVerifyTel is
			// already attached when the parent resumes; with no parent, the parser keeps sending
			// events to this handler.
			if (parentPriceComHk != null) endPriceComHk() ;
			end() ;
			this.path.pop() ;
			if (this.parentPriceComHk != null) this.parser.setContentHandler(this.parentPriceComHk) ;
		}
	}

	/**
	 * SAX may split one text node across several calls, so chunks are appended instead of
	 * assigned.
	 */
	public void characters(char[] ch, int start, int length) {
		this.text += new String(ch, start, length);
	}
}
