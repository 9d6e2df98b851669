/*
 * Parses a price_com_hk document into a TPriceComHk. This object starts as the parser's content
 * handler. When the price_com_hk element arrives, it builds the root
 * MerchantDetailPriceComHkHandler, pushes the element name on the shared path stack and gives the
 * parser to that handler. Nested handlers then pass the parser down the element tree and back up.
 * Every parse overload ends in parse(InputSource), which returns the root handler's result.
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

public class MerchantDetailParser extends DefaultHandler {
	MerchantDetailPriceComHkHandler handler;
	SAXParser parser = new SAXParser();
	/**
	 * One stack is shared by all nested handlers; each pushes its element name on entry and pops
	 * it on exit.
	 */
	Stack<String> path = new Stack<String>();

	public void startDocument() throws SAXException {
	}

	public void endDocument() throws SAXException {
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		if (qName.equals("price_com_hk")) {
			// Unlike the child handlers, the root handler is constructed before its name is
			// pushed.
			handler = new MerchantDetailPriceComHkHandler(path, attributes, parser, this);
			path.push("price_com_hk");
			parser.setContentHandler(handler);
		}

	}

	public void endElement(String uri, String localName, String qName) throws SAXException {

	}

	public TPriceComHk getPriceComHk() {
		return handler.getPriceComHk();
	}

	public TPriceComHk parse(InputSource is) throws SAXException, IOException {
		// keep the parser from resolving external entities and DTDs
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// This handler receives the first events, so the root element test runs before any nested
		// handler takes over.
		parser.setContentHandler(this);
		parser.parse(is);
		return this.handler.getPriceComHk();
	}

	public TPriceComHk parse(InputStream is) throws SAXException, IOException {
		return this.parse(new InputSource(is));
	}

	public TPriceComHk parse(File file) throws SAXException, IOException {
		FileInputStream source = new FileInputStream(file);
		return this.parse(source);
	}

	/**
	 * The string is treated as a file path; parseXMLString takes XML content instead.
	 */
	public TPriceComHk parse(String filename) throws SAXException, IOException {
		FileInputStream source = new FileInputStream(filename);
		return this.parse(source);
	}

	public TPriceComHk parse(StringReader is) throws SAXException, IOException {
		return this.parse(new InputSource(is));
	}

	/**
	 * Wraps the XML text itself in a reader, so the argument is the document rather than a file
	 * name.
	 */
	public TPriceComHk parseXMLString(String xmlString) throws SAXException, IOException {
		StringReader source = new StringReader(xmlString);
		return this.parse(source);
	}

	/**
	 * Parses the file named by the first argument and discards the result.
	 */
	public static void main(String[] args) throws Exception {
		MerchantDetailParser parser = new MerchantDetailParser();

		FileInputStream source = new FileInputStream(args[0]);

		parser.parse(source);
	}
}
