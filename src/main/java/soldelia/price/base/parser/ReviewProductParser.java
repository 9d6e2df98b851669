/*
 * Reads an XML document into a TPriceComHk using one Xerces SAXParser whose content handler is
 * swapped as elements open and close. This class only waits for a price_com_hk start tag. It then
 * installs a ReviewProductPriceComHkHandler that shares the parser and the path stack and later
 * hands control back here. Each parse overload ends in parse(InputSource), which returns the
 * object that handler built.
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

public class ReviewProductParser extends DefaultHandler
{
	/**
	 * Null until a price_com_hk start tag is seen; a second such element in one document replaces
	 * it, so the last one wins.
	 */
	ReviewProductPriceComHkHandler handler;
	SAXParser parser = new SAXParser();
	Stack<String> path = new Stack<String>();

	public void startDocument() throws SAXException
	{
	}

	public void endDocument() throws SAXException
	{
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		if (qName.equals("price_com_hk"))
		{
			// The handler is built before the tag is pushed, so its start callback sees the path
			// without price_com_hk.
			handler = new ReviewProductPriceComHkHandler(path, attributes, parser, this);
			path.push("price_com_hk");
			parser.setContentHandler(handler);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException
	{
	}

	public TPriceComHk getPriceComHk()
	{
		// Needs a finished parse that met a price_com_hk element, since handler is null before
		// that.
		return handler.getPriceComHk();
	}

	public TPriceComHk parse(InputSource is) throws SAXException, IOException
	{
		// Do not resolve external entities or DTDs
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// The parser field is reused across calls, so the content handler is reset to this object;
		// otherwise a child handler left installed by an earlier call that stopped midway would
		// get the new document.
		parser.setContentHandler(this);
		parser.parse(is);
		return handler.getPriceComHk();
	}

	public TPriceComHk parse(InputStream is) throws SAXException, IOException
	{
		return parse(new InputSource(is));
	}

	public TPriceComHk parse(File file) throws SAXException, IOException
	{
		FileInputStream source = new FileInputStream(file);
		return parse(source);
	}

	/**
	 * Treats the string as a file path, e.g. "review.xml"; XML text itself goes through
	 * parseXMLString.
	 */
	public TPriceComHk parse(String filename) throws SAXException, IOException
	{
		FileInputStream source = new FileInputStream(filename);
		return parse(source);
	}
	
	public TPriceComHk parse(StringReader is) throws SAXException, IOException
	{
		return parse(new InputSource(is));
	}
	
	public TPriceComHk parseXMLString(String xmlString) throws SAXException, IOException
	{
		StringReader source = new StringReader(xmlString);
		return parse(source);
	}

	public static void main(String[] args) throws Exception
	{
		ReviewProductParser parser = new ReviewProductParser();
		FileInputStream source = new FileInputStream(args[0]);
		parser.parse(source);
	}
}
