/*
 * Parses a rate review XML document into a TPriceComHk with one Xerces SAXParser whose content
 * handler changes with element nesting. This object handles the first events; on a price_com_hk
 * start tag it builds a RateReviewPriceComHkHandler, pushes the name onto the shared path stack
 * and installs that handler, which gives control back when the element closes. Every parse
 * overload ends in parse(InputSource), which returns the object the handler produced.
 */
package soldelia.price.base.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RateReviewParser extends DefaultHandler {
	/**
	 * Assigned only when a price_com_hk element appears, so getPriceComHk and the parse methods
	 * depend on the document containing one.
	 */
	RateReviewPriceComHkHandler handler ;
	SAXParser parser = new SAXParser() ;
	/**
	 * Name stack shared by all nested handlers; a nested handler pops the entry its parent pushed
	 * when the matching closing tag arrives.
	 */
	Stack<String> path = new Stack<String> () ;

	public void startDocument() throws SAXException {
	}

	public void endDocument() throws SAXException {
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName.equals("price_com_hk")) {
			handler = new RateReviewPriceComHkHandler(path, attributes, parser, this) ;
			this.path.push("price_com_hk") ;
			parser.setContentHandler(handler) ;
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
	}

	public TPriceComHk getPriceComHk() {
		return handler.getPriceComHk() ;
	}

	public TPriceComHk parse(InputSource is) throws SAXException, IOException {
		// do not resolve external entities or DTDs
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false) ;
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false) ;
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) ;
		// Setting this object as handler before each parse makes dispatch start at the root, even
		// after an earlier parse stopped inside a nested handler.
		parser.setContentHandler(this) ;
		parser.parse(is) ;
		return handler.getPriceComHk() ;
	}

	public TPriceComHk parse(InputStream is) throws SAXException, IOException {
		InputSource source2 = new InputSource(is) ;
		return this.parse(source2) ;
	}

	public TPriceComHk parse(File file) throws SAXException, IOException {
		FileInputStream source = new FileInputStream(file) ;
		return this.parse(source) ;
	}

	/**
	 * The argument is a file path; XML text in a string is parsed by parseXMLString.
	 */
	public TPriceComHk parse(String filename) throws SAXException, IOException {
		FileInputStream source = new FileInputStream(filename) ;
		return this.parse(source) ;
	}

	public TPriceComHk parse(StringReader is) throws SAXException, IOException {
		InputSource source2 = new InputSource(is) ;
		return this.parse(source2) ;
	}

	public TPriceComHk parseXMLString(String xmlString) throws SAXException, IOException {
		StringReader source = new StringReader(xmlString);
		return this.parse(source) ;
	}

	/**
	 * Parses the file named by the first argument and discards the resulting object.
	 */
	public static void main(String args[]) throws Exception  {
		RateReviewParser parser = new RateReviewParser() ;
		FileInputStream source = new FileInputStream(args[0]) ;
		parser.parse(source) ;
	}
}
