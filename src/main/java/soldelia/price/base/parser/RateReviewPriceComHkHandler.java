/*
 * Builds the TPriceComHk for a rate review response while the SAX parser routes the children of
 * price_com_hk here. A status start tag pushes "status" onto the shared stack and installs a new
 * RateReviewStatusHandler, which records a TStatus in this object and then hands control back. The
 * closing price_com_hk tag pops the stack and returns the parser to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RateReviewPriceComHkHandler extends DefaultHandler
{
	private String text ;

	private DefaultHandler parent = null ;



	TPriceComHk priceComHkObject = new TPriceComHk() ;

	private Stack<String> path ;
	private SAXParser parser ;

	public RateReviewPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException {
		this.path = path ;
		this.parent = parent ;

		this.parser = parser ;
		start(attributes) ;
	}

	public void start(Attributes attributes) throws SAXException {
	}

	public void end() throws SAXException {
	}

	public void startStatus(Attributes attributes) throws SAXException {
	}

	public String getText()
	{ return text.toString().trim() ; }

	public TPriceComHk getPriceComHk() {
		return priceComHkObject ;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		this.text = "" ;
		if (qName.equals("status")) {
			startStatus(attributes) ;
			this.path.push("status") ;
			// This handler has already consumed the status start tag, so the child never sees its
			// own opening tag and finishes on the closing one.
			RateReviewStatusHandler childHandler = new RateReviewStatusHandler(this.path, attributes, this.parser, this) ;
			this.parser.setContentHandler(childHandler) ;
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("price_com_hk")) {
			end() ;
			this.path.pop() ;
			// Handing the parser back lets the parent process any events that follow the closing
			// price_com_hk tag.
			this.parser.setContentHandler(this.parent) ;
		}
	}

	public void characters(char[] ch, int start, int length) {
		this.text += new String(ch, start, length);
	}
}
