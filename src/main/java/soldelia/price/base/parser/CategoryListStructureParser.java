/*
 * Entry point for reading a price_com_hk document laid out as zones, groups and categories into a
 * TPriceComHk with one Xerces SAXParser. This object receives events first. When price_com_hk
 * opens, it creates the root handler, pushes the element name on the shared path and switches the
 * parser to that handler, which restores this object at the closing tag. Every parse overload
 * wraps its input as an InputSource and ends in parse(InputSource), which returns the root
 * handler's result.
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

public class CategoryListStructureParser extends DefaultHandler
{
	/**
	 * Set only when a price_com_hk element starts; parse and getPriceComHk read it afterwards.
	 */
	CategoryListStructurePriceComHkHandler current;
	/**
	 * One parser is shared by all parse calls on this instance and handed to each nested handler
	 * so it can redirect events.
	 */
	SAXParser parser = new SAXParser();
	/*
	 * Names of the elements currently open, shared with the
	 * child handlers.
	 */
	Stack<String> path = new Stack<String>();
	public CategoryListStructureParser() {
		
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
		// Other elements that reach this handler are ignored.
		if (qName.equals("price_com_hk")) {
            current = new CategoryListStructurePriceComHkHandler(path, attributes, parser, this);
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
    	// Disables external general and parameter entities and external DTD loading before any
    	// input is read.
    	parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    	// Resets the handler to this object, so a new parse starts at the top level even if an
    	// earlier run stopped inside a nested handler.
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
     * The argument names a file; XML text goes through parseXMLString.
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
	 * Parses the file named by the first argument and drops the result, so it only shows whether
	 * parsing succeeds without an exception.
	 */
	public static void main(String[] args) throws Exception {
		CategoryListStructureParser parser = new CategoryListStructureParser();
		FileInputStream source = new FileInputStream(args[0]);
		parser.parse(source);
	}
}
