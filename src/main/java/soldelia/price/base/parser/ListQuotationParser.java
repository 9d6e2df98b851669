/*
 * Parses a price_com_hk XML document into a TPriceComHk with a Xerces SAX parser. Every parse
 * overload ends in parse(InputSource), which turns off external entity and external DTD loading,
 * makes this object the first content handler and runs the parse. At the price_com_hk start tag,
 * control moves to a ListQuotationPriceComHkHandler. That handler passes control on to child
 * handlers for nested elements, using the same parser and path stack, and the object it builds is
 * returned.
 */
package soldelia.price.base.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Stack;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListQuotationParser extends DefaultHandler
{
	/**
	 * Created at the price_com_hk start tag and null until then. Both getPriceComHk and parse read
	 * the result from it.
	 */
	ListQuotationPriceComHkHandler handler;
	/**
	 * One parser is shared by every handler in the chain. SAX lets the content handler change
	 * during a parse, and the new handler receives the very next event.
	 */
	SAXParser parser = new SAXParser();
	/**
	 * Each handler pushes an element name when it hands control to a child, and the child pops it
	 * on its closing tag.
	 */
	Stack<String> path = new Stack<String>();
	
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		if (qName.equals("price_com_hk"))
		{
			// This object is passed as the parent so the root handler can make it the handler
			// again at the price_com_hk end tag. Any later events then reach the empty callbacks
			// below.
			handler = new ListQuotationPriceComHkHandler(path, attributes, parser, this);
			path.push("price_com_hk");
    		parser.setContentHandler(handler) ;
		}
	}
	
	@Override
	public void startDocument() throws SAXException { }
	
	@Override
	public void endDocument() throws SAXException { }

	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException { }

	
	public soldelia.price.base.dto.TPriceComHk getPriceComHk() { return handler.getPriceComHk(); }


    /** Main parsing method. */
    public soldelia.price.base.dto.TPriceComHk parse(InputSource is) throws org.xml.sax.SAXException, java.io.IOException
    { 
    	// Do not resolve external entities or external DTDs
    	parser.setFeature ("http://xml.org/sax/features/external-general-entities", false) ;
    	parser.setFeature ("http://xml.org/sax/features/external-parameter-entities", false) ;
    	parser.setFeature ("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) ;
    	// Sets this object as the handler before each parse, so parsing starts here whichever
    	// handler an earlier run left in place.
    	parser.setContentHandler (this) ;
    	parser.parse (is) ;
    	// Returns the object the root handler filled while the parse ran.
    	return handler.getPriceComHk();
    }

    /** Main parsing method. */
    public soldelia.price.base.dto.TPriceComHk parse(InputStream inputstream) throws org.xml.sax.SAXException, java.io.IOException
    {
    	return this.parse (new InputSource (inputstream)) ;
    }

    /** Main parsing method. */
    public soldelia.price.base.dto.TPriceComHk parse(File file) throws org.xml.sax.SAXException, java.io.IOException
    { 
    	FileInputStream fi = new FileInputStream (file) ;
    	return this.parse (fi) ;
    }

    /** Main parsing method. */
    public soldelia.price.base.dto.TPriceComHk parse(String uri) throws org.xml.sax.SAXException, java.io.IOException
    { 
    	FileInputStream fi = new FileInputStream (uri) ;
    	return this.parse (fi) ;
    }


    /** Main parsing method. */
    public soldelia.price.base.dto.TPriceComHk parse(StringReader stringreader) throws org.xml.sax.SAXException, java.io.IOException
    { return this.parse (new InputSource (stringreader)) ; }

    /**
     * Parse the given XML string and return the price_com_hk document.
     * 
     * @param aXmlString
     *            the xml string to be parsed, must contains a valid xml document.
     * @return the parsed price_com_hk document
     */
    public soldelia.price.base.dto.TPriceComHk parseXMLString(String aXmlString) throws org.xml.sax.SAXException, java.io.IOException
    {
        StringReader source = new StringReader (aXmlString) ;
        return parse (source) ;
    }


    /** Main method */
    public static void main (String [] args) throws Exception
    {
    	ListQuotationParser parser = new ListQuotationParser () ;
        FileInputStream source = new FileInputStream (args [ 0 ]) ; // Get the file name(including the path to it.)
        // The returned TPriceComHk is discarded; only the parse of the file named by the first
        // argument runs.
        parser.parse ((InputStream)source) ; // Normal parsing
    }

}
