/*
 * Parses a price_com_hk XML document into a TPriceComHk with a Xerces SAX parser, handing the root
 * element to a ListSalesLocationPriceComHkHandler. Each parse overload ends in parse(InputSource),
 * which turns off external general and parameter entities and external DTD loading, makes this
 * object the content handler and runs the parse. At the price_com_hk start tag, it creates that
 * handler with the shared parser and path stack, pushes the root name and switches the parser to
 * it. Afterwards the result is read from that handler's getPriceComHk.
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

public class ListSalesLocationParser extends DefaultHandler
{
	/**
	 * Null until the price_com_hk start tag has been seen; parse and getPriceComHk both read the
	 * result from it.
	 */
	ListSalesLocationPriceComHkHandler handler;
	/**
	 * Shared with the root handler, which can change this parser's content handler as the parse
	 * moves through the document.
	 */
	SAXParser parser = new SAXParser();
	Stack<String> path = new Stack<String>();
	
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		if (qName.equals("price_com_hk"))
		{
			handler = new ListSalesLocationPriceComHkHandler(path, attributes, parser, this);
			path.push("price_com_hk");
			// From here on, this object receives no events unless the handler makes it the content
			// handler again.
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
    	// Returns the object built by the root handler during the parse.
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
        ListSalesLocationParser parser = new ListSalesLocationParser () ;
        FileInputStream source = new FileInputStream (args [ 0 ]) ; // Get the file name(including the path to it.)
        // The parsed result is not used; the run only parses the file named by the first argument.
        parser.parse ((InputStream)source) ; // Normal parsing
    }

}
