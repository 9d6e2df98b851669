/*
 * Reads a price_com_hk XML document holding list_product and status data and returns it as a
 * TPriceComHk. It starts as the parser's content handler. On the price_com_hk start tag it builds
 * a ListProductPriceComHkHandler and hands control to it, and that handler delegates the status
 * and list_product subtrees. One parser and one path stack are shared along that chain. All parse
 * overloads end in parse(InputSource), which turns off external entity and external DTD loading
 * before parsing.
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
 * @exclude
 */
public class ListProductParser extends DefaultHandler
{
	// Handler for node value handling
	ListProductPriceComHkHandler handler;

	// XML parser
	SAXParser parser = new SAXParser();

	/**
	 * The shared path stack. Handlers push an element name when they delegate and pop it at that
	 * element's end.
	 */
	Stack<String> path = new Stack<String>();

	public ListProductParser() 
	{
	}

	// ==========================================================
	// SAX DocumentHandler methods
	// ==========================================================
	public void startDocument() throws SAXException 
	{
	}

	public void endDocument() throws SAXException 
	{
	}

	public void startElement(String namespaceURI, String sName, // simple
			// name
			String qName, // qualified name
			Attributes attrs) throws SAXException 
	{
		// Anything outside price_com_hk is ignored. Without that element, handler stays null, and
		// parse and getPriceComHk throw NullPointerException.
		if (qName.equals("price_com_hk")) 
		{
			// instantiate the root object
			handler = new ListProductPriceComHkHandler(path, attrs, parser, this);
			// The root handler pops this entry when price_com_hk closes.
			path.push(qName);
			parser.setContentHandler(handler);
		}
	}

	public void endElement(String namespaceURI, String sName, String qName) 
			throws SAXException 
	{
	}

	// ==================
	// Retrieve the root
	// ==================
	public TPriceComHk getPriceComHk() 
	{
		// Valid only after a parse that reached a price_com_hk element.
		return handler.getPriceComHk();
	}

	/**
	 * Parse the inputsource containing XML data
	 * 
	 * @throws IOException
	 * @throws SAXException
	 **/
	public TPriceComHk parse(InputSource is) 
			throws 	SAXException,
					IOException
	{
		// Do not resolve external entities or DTDs
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Makes this object the entry handler on every call, so an instance that has parsed before
		// routes the new root here again.
		parser.setContentHandler(this);
		parser.parse(is);
		// The result is the object built by the root handler during the parse.
		return handler.getPriceComHk();
	}

	public TPriceComHk parse(InputStream is) 
			throws 	SAXException,
					IOException
	{
		// The stream, file, filename, reader and string overloads all end in parse(InputSource).
		return parse(new InputSource(is));
	}

	public TPriceComHk parse(File file) 
			throws	SAXException,
					IOException
	{
		FileInputStream source = new FileInputStream(file);
		return parse(source);
	}

	public TPriceComHk parse(String filename) 
			throws 	SAXException,
					IOException
	{
		FileInputStream source = new FileInputStream(filename);
		return parse(source);
	}

	public TPriceComHk parse(StringReader is) 
			throws 	SAXException,
					IOException
	{
		return parse(new InputSource(is));
	}

	public TPriceComHk parseXMLString(String xmlString) 
			throws 	SAXException,
					IOException
	{
		StringReader source = new StringReader(xmlString);
		return parse(source);
	}

	public static void main(String[] args) throws Exception 
	{
		ListProductParser parser = new ListProductParser();
		// Expects the file path as the first argument.
		FileInputStream source = new FileInputStream(args[0]);
		parser.parse(source);
	}
}
