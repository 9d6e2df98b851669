/*
 * Parses a product-sorting XML response into a TPriceComHk using one Xerces SAXParser whose
 * content handler is swapped as elements nest. This class is the root handler: when price_com_hk
 * starts, it creates a ListProductSortingPriceComHkHandler, pushes the name on the shared path
 * stack, and installs the new handler. That handler and its children fill the result and finally
 * reinstall this object. Every parse overload ends in parse(InputSource), which returns the
 * handler's result once the document has been read.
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

public class ListProductSortingParser extends DefaultHandler 
{
    /**
     * Assigned only when a price_com_hk start tag reaches this handler. parse and getPriceComHk
     * read the result through it.
     */
    ListProductSortingPriceComHkHandler handler;
    
    SAXParser parser = new SAXParser();
    /**
     * Shared by reference with every handler in the chain. Each push at an element start is
     * matched by a pop at that element's end.
     */
    Stack<String> path = new Stack<String>();
    
    public void startDocument() 
    	throws SAXException 
	{
    }

    public void endDocument() 
    	throws SAXException 
	{
    }

    public void startElement(
        String uri, 
        String localName,
        String qName, 
        Attributes attributes
    ) throws SAXException 
    {
    	if (qName.equals("price_com_hk")) 
    	{
            // The handler is created before the push, so the path does not yet contain
            // price_com_hk while its constructor runs.
            handler = 
                new ListProductSortingPriceComHkHandler(path, attributes, parser, this);
    	    path.push("price_com_hk");
            parser.setContentHandler(handler);
    	}
    }

    public void endElement(String uri, String localName, String qName) 
    	throws SAXException 
	{
    }

    public TPriceComHk getPriceComHk()
    {
        return handler.getPriceComHk();
    }
    
    public TPriceComHk parse(InputSource is)
        throws SAXException, IOException 
    {
        // Do not resolve external entities from untrusted input
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Installs this object as the root handler before each parse, so events start here
        // whichever handler was current before.
        parser.setContentHandler(this);
        parser.parse(is);
        // Returns the object built by the handler created for the most recent price_com_hk
        // element.
        return(handler.getPriceComHk());
    }
    
    public TPriceComHk parse(InputStream is)
        throws SAXException, IOException 
    {
        return parse(new InputSource(is));
    }

    public TPriceComHk parse(File file)
        throws SAXException, IOException
    {
        FileInputStream source = new FileInputStream(file);
        return parse(source);
    }
    
    public TPriceComHk parse(String filename)
        throws SAXException, IOException
    {
        FileInputStream source = new FileInputStream(filename);
        return parse(source);
    }
    
    public TPriceComHk parse(StringReader is)
        throws SAXException, IOException 
    {
        return parse(new InputSource(is));
    }

    public TPriceComHk parseXMLString(String xmlString)
        throws SAXException, IOException 
    {
        StringReader source = new StringReader(xmlString);
        // Parses the string itself as XML, whereas parse(String) treats its argument as a file
        // name to open.
        return parse(source);
    }

    public static void main(String[] args) 
        throws Exception 
	{
        ListProductSortingParser parser = new ListProductSortingParser();
        FileInputStream source = new FileInputStream(args[0]);
        // Parses the file named by the first argument and discards the result.
        parser.parse(source);
	}
}
