/*
 * Reads a price_com_hk XML document holding merchant and status data and returns it as a
 * TPriceComHk. It starts as the parser's content handler. On the price_com_hk start tag it builds
 * a ListProductMerchantPriceComHkHandler and hands control to it, and that handler passes the
 * status and merchant subtrees to their own handlers. Every handler shares one parser and one path
 * stack. All parse overloads end in parse(InputSource), which turns off external entity and
 * external DTD loading, runs the parse and returns the root object.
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
public class ListProductMerchantParser extends DefaultHandler {
	// Handler for node value handling
	ListProductMerchantPriceComHkHandler handler;

	// XML parser
	SAXParser parser = new SAXParser();

	/**
	 * Each handler pushes an element name when it delegates and pops it on the matching end tag,
	 * so after a complete document the stack is empty again.
	 */
	Stack<String> path = new Stack<String>();

	public ListProductMerchantParser() 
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

	public void startElement(String namespaceURI, String sName, // simple name
			String qName, // qualified name
			Attributes attrs) throws SAXException 
	{
		// Elements before price_com_hk are ignored. If the root never appears, handler stays null,
		// and parse and getPriceComHk then throw NullPointerException.
		if (qName.equals("price_com_hk")) 
		{
			// instantiate the root object
			handler = new ListProductMerchantPriceComHkHandler(path, attrs, parser, this);
			// The price_com_hk handler pops this entry on its own closing tag.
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
		// Gives a result only after a parse that reached a price_com_hk element.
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
		// Every parse starts with this object as the handler, so the root element is routed here
		// even when the instance is reused.
		parser.setContentHandler(this);
		parser.parse(is);
		// The handler built at the root start tag holds the finished object.
		return handler.getPriceComHk();
	}

	public TPriceComHk parse(InputStream is) 
			throws 	SAXException,
					IOException
	{
		// The InputStream, File, filename, StringReader and XML string overloads all wrap their
		// input and call parse(InputSource).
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

	public static void main(String[] args) 
			throws 	Exception
	{
		ListProductMerchantParser parser = new ListProductMerchantParser();
		// Needs a file path as the first argument and fails with an exception if none is given.
		FileInputStream source = new FileInputStream(args[0]);
		parser.parse(source);
	}
}
