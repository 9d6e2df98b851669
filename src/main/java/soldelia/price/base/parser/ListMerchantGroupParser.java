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
 * Entry point: it waits for the price_com_hk root and then hands parsing to the handler chain.
 */
public class ListMerchantGroupParser extends DefaultHandler
{
	/**
	 * Stays null until a price_com_hk element is seen, so the getters throw NullPointerException
	 * on a document without one.
	 */
	ListMerchantGroupPriceComHkHandler handler;
	/**
	 * One parser per instance, and every parse call reconfigures it, so one instance should not
	 * parse two inputs at once.
	 */
	SAXParser parser = new SAXParser();
	/**
	 * The path is never cleared, so it is shared across repeated parse calls on the same instance.
	 */
	Stack<String> path = new Stack<String>();
	/**
	 * Constructor
	 */
	public ListMerchantGroupParser() {
		super();
	}
	/*
	 * ----------------------------------------
	 * DefaultHandler
	 * ----------------------------------------
	 */
	
	/**
	 * start Document
	 * @throws org.xml.sax.SAXException
	 */
	public void startDocument() throws SAXException {
	}
	/**
	 * end Document
	 * @throws org.xml.sax.SAXException
	 */
	public void endDocument() throws SAXException {
	}
	/**
	 * start Element
	 * @param uri
	 * @param localName
	 * @param name
	 * @param attributes
	 * @throws org.xml.sax.SAXException
	 */
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		if(name.equals("price_com_hk")) {
			// Built before the push, unlike the child handlers, which push first.
			handler = new ListMerchantGroupPriceComHkHandler(path, attributes, parser, this);
			path.push("price_com_hk");
			// After this switch the root handler receives all later events, so this class sees
			// nothing more from the document.
			parser.setContentHandler(handler);
		}
	}
	/**
	 * end Element
	 * @param uri
	 * @param localName
	 * @param name
	 * @throws org.xml.sax.SAXException
	 */
	public void endElement(String uri, String localName, String name) throws SAXException {
	}
	/**
	 * Returns the priceComHk.
	 * @return TPriceComHk
	 */
	public TPriceComHk getPriceComHk() {
		return handler.getPriceComHk();
	}
	
	/*
	 * ----------------------------------------
	 * Public Methods
	 * ----------------------------------------
	 */
	
	/**
	 * Parse
	 * @param is
	 * @return TPriceComHk
	 * @throws SAXException
	 * @throws IOException
	 */
	public TPriceComHk parse(InputSource is) throws SAXException, IOException { 
		// keep external entities and DTDs from being resolved
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// Parameter entities are switched off as well, so neither kind of external entity is
		// fetched.
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Without this, a DOCTYPE could still make the parser load an external DTD while not
		// validating.
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Resets the content handler to this object, because the previous parse may have left a
		// child handler registered.
		parser.setContentHandler(this);
		parser.parse(is);
		// Returns the result of the last price_com_hk element seen, since each one replaces
		// handler.
		return handler.getPriceComHk();
	}
	/**
	 * Parse
	 * @param is
	 * @return TPriceComHk
	 * @throws SAXException
	 * @throws IOException
	 */
	public TPriceComHk parse(InputStream is) throws SAXException, IOException { 
		return parse(new InputSource(is));
	}
	/**
	 * Parse
	 * @param file
	 * @return TPriceComHk
	 * @throws SAXException
	 * @throws IOException
	 */
	public TPriceComHk parse(File file) throws SAXException, IOException { 
		// The stream is not closed here, so the file stays open after parsing.
		FileInputStream source = new FileInputStream(file);
		return parse(source);
	}
	/**
	 * Parse
	 * @param String filename
	 * @return TPriceComHk
	 * @throws SAXException
	 * @throws IOException
	 */
	public TPriceComHk parse(String filename) throws SAXException, IOException { 
		// As with the File overload, this stream is not closed after parsing.
		FileInputStream source = new FileInputStream(filename);
		return parse(source);
	}
	/**
	 * Parse
	 * @param is
	 * @return TPriceComHk
	 * @throws SAXException
	 * @throws IOException
	 */
	public TPriceComHk parse(StringReader is) throws SAXException, IOException {
		return parse(new InputSource(is));
	}
	/**
	 * Parse
	 * @param xmlString
	 * @return TPriceComHk
	 * @throws SAXException
	 * @throws IOException
	 */
	public TPriceComHk parseXMLString(String xmlString) throws SAXException, IOException {
		StringReader source = new StringReader(xmlString);
		return parse(source);
	}
	
	/**
	 * Stand-alone command line
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		ListMerchantGroupParser parser = new ListMerchantGroupParser();
		// Needs a file path as the first argument; the parsed result is thrown away.
		FileInputStream source = new FileInputStream(args[0]);
		parser.parse(source);
	}
}
