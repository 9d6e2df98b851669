/*
 * Reads a price_com_hk XML document into a TPriceComHk with one Xerces SAXParser whose content
 * handler is swapped as elements nest. This object is the first handler. When price_com_hk opens,
 * it creates the root handler, pushes the name on the shared path and passes control to that
 * handler, which gives control back at the closing tag. The parse overloads turn files, streams,
 * readers and strings into an InputSource, and all of them end in parse(InputSource), which
 * returns what the root handler built.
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

public class CategoryListGroupParser extends DefaultHandler
{
	/**
	 * Root handler of the latest parse; it is assigned only when a price_com_hk element starts.
	 */
	CategoryListGroupPriceComHkHandler current;
	/**
	 * One parser serves every parse call on this instance and is passed to each handler so that
	 * handler can redirect later events.
	 */
	SAXParser parser = new SAXParser();
	/*
	 * Names of the elements currently open, shared with the
	 * child handlers.
	 */
	Stack<String> path = new Stack<String>();
	public CategoryListGroupParser() {
		
	}
	// ============================================================
	// Event Handlers
	// ============================================================
	/**
	 * Start of document. We don't care.
	 */
	public void startDocument() throws SAXException {
		
	}
	/**
	 * End of document. We don't care.
	 */
	public void endDocument() throws SAXException {
	}
	/**
	 * On the root element we hand the parsing over to the
	 * root handler.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Any other element that reaches this handler is ignored.
		if (qName.equals("price_com_hk")) {
            current = new CategoryListGroupPriceComHkHandler(path, attributes, parser, this);
            path.push("price_com_hk");
            parser.setContentHandler(current);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {}
	public TPriceComHk getPriceComHk()
	{
		return current.getPriceComHk();
	}
    public TPriceComHk parse(InputSource is) throws SAXException, IOException 
    {
    	// External general and parameter entities and external DTD loading are turned off, so
    	// parsing fetches no outside resources.
    	parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    	// Reinstalls this object as the handler, so each parse starts at the top level whatever
    	// handler an earlier run left in place.
    	parser.setContentHandler(this);
    	parser.parse(is);
    	return current.getPriceComHk();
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
     * The string is a file name; XML content goes through parseXMLString instead.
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
	/**
	 * Parses the file named by the first argument and discards the result, so it only shows
	 * whether the document parses without an exception.
	 */
	public static void main(String[] args) throws Exception {
		CategoryListGroupParser parser = new CategoryListGroupParser();
		FileInputStream source = new FileInputStream(args[0]);
		parser.parse(source);
	}
}
