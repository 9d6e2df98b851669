/*
 * Parses a search-suggestion response into a TPriceComHk. Every parse overload turns its input
 * into an InputSource and ends in parse(InputSource), which installs this object as the content
 * handler, turns off external entity and external DTD loading, and runs the parser. When the
 * price_com_hk element starts, control passes to a ListSearchSuggestionPriceComHkHandler that
 * builds the result and gives control back when that element closes. The result is read from that
 * handler after parsing.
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

/**
 * A XML Parser for ListSearchSuggestion object
 */
public class ListSearchSuggestionParser extends DefaultHandler {
	/**
	 * Set only when a price_com_hk element starts; if the document has none, it stays null and
	 * both getPriceComHk and parse throw NullPointerException.
	 */
	ListSearchSuggestionPriceComHkHandler handler;
	/**
	 * One parser per instance, reused by every parse call; the child handlers swap the content
	 * handler on this same object.
	 */
	SAXParser parser = new SAXParser();
	/**
	 * Path stack shared with every handler created from this parser; each pushed name is popped by
	 * the handler that closes that element.
	 */
	Stack<String> path = new Stack<String>();

	public void startDocument() throws SAXException {}
	public void endDocument() throws SAXException {}

	/**
	 * Only price_com_hk is acted on; other elements seen before it are ignored. The name is pushed
	 * after the handler is created, and that handler pops it when price_com_hk closes.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName.equals("price_com_hk")) {
			handler = new ListSearchSuggestionPriceComHkHandler(path, attributes, parser,  this);
			path.push("price_com_hk");
			parser.setContentHandler(handler);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {}

	public TPriceComHk getPriceComHk() {
		return handler.getPriceComHk();
	}

	// Parse from a SAX InputSource
	public TPriceComHk parse(InputSource is) throws SAXException, IOException {
		// Reinstalls this object each time, since the content handler is changed while a parse
		// runs.
		parser.setContentHandler(this);
		// Do not resolve external entities or load external DTDs
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		parser.parse(is);
		// Returns the object filled by the handler during parsing, so this line runs only after
		// all events have been delivered.
		return handler.getPriceComHk();
	}

	// Parse from a InputStream
	public TPriceComHk parse(InputStream is) throws SAXException, IOException {
		return parse(new InputSource(is));
	}

	// Parse from a File
	public TPriceComHk parse(File file) throws SAXException, IOException {
		InputStream source = new FileInputStream(file);
		return parse(source);
	}

	// Parse from a file name
	public TPriceComHk parse(String filename) throws SAXException, IOException {
		InputStream source = new FileInputStream(filename);
		return parse(source);
	}

	// Parse from a StringReader
	public TPriceComHk parse(StringReader is) throws SAXException, IOException {
		return parse(new InputSource(is));
	}

	// Parse from a XML String
	public TPriceComHk parseXMLString(String xmlString) throws SAXException, IOException {
		// Wraps the string in a reader, so the XML is read as characters and no byte encoding has
		// to be detected.
		StringReader source = new StringReader(xmlString);
		return parse(source);
	}

	// An example
	public static void main(String[] args) throws Exception {
		// Reads the file named by the first argument and discards the result; with no argument,
		// args[0] throws ArrayIndexOutOfBoundsException.
		ListSearchSuggestionParser parser = new ListSearchSuggestionParser();
		InputStream source = new FileInputStream(args[0]);
		parser.parse(source);
	}
}
