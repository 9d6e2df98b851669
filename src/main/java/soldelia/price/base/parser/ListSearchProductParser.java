/*
 * Entry point that parses a price_com_hk document from a stream, file, file name, reader or string
 * into a TPriceComHk. It sets itself as the Xerces parser's content handler and waits for the
 * price_com_hk start tag. It then builds a ListSearchProductPriceComHkHandler, pushes the tag onto
 * the path stack, and hands the parser to that handler, which hands off again to nested handlers.
 * When parsing returns, the result is read from that handler, so a document without a price_com_hk
 * element leaves handler unset.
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

public class ListSearchProductParser
    extends DefaultHandler
{
    /**
     * Set only when price_com_hk starts; a later price_com_hk element replaces it.
     */
    ListSearchProductPriceComHkHandler handler;
    SAXParser parser = new SAXParser();
    /**
     * One stack shared with every nested handler; each one pushes on entry and pops on exit, so it
     * is empty again after a complete document.
     */
    Stack<String> path = new Stack<String>();

    public void startDocument()
        throws SAXException {}

    public void endDocument()
        throws SAXException {}

    public void startElement(
                    String uri,
                    String localName,
                    String qName,
                    Attributes attributes)
        throws SAXException
    {
        // Other elements before price_com_hk are ignored.
        if (qName.equals("price_com_hk")) {
            // Create the child handler
            handler = new ListSearchProductPriceComHkHandler(path, attributes, parser, this);
    
            // Push the current path
            path.push("price_com_hk");
            
            // Sets the content handler of the parser
            parser.setContentHandler(handler);
        }
    }

    public void endElement(
                    String uri,
                    String localName,
                    String qName)
        throws SAXException {}

    public TPriceComHk getPriceComHk()
    {
        return this.handler.getPriceComHk();
    }

    public TPriceComHk parse(InputSource is)
        throws SAXException, IOException
    {
        // Do not resolve external entities or DTDs
        this.parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        this.parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        this.parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Set on every call so that each parse starts at this top-level handler, even if an
        // earlier parse ended with a nested handler in control.
        this.parser.setContentHandler(this);
        this.parser.parse(is);
        // Reads the result from whichever price_com_hk handler was built last during this parse.
        return this.handler.getPriceComHk();
    }

    public TPriceComHk parse(InputStream is)
        throws SAXException, IOException
    {
        return this.parse(new InputSource(is));
    }

    /**
     * Opens a FileInputStream and passes it to the stream overload; a missing file raises
     * FileNotFoundException, which is an IOException.
     */
    public TPriceComHk parse(File file)
        throws SAXException, IOException
    {
        FileInputStream source = new FileInputStream(file);
        return this.parse(source);
    }

    public TPriceComHk parse(String filename)
        throws SAXException, IOException
    {
        FileInputStream source = new FileInputStream(filename);
        return this.parse(source);
    }

    public TPriceComHk parse(StringReader is)
        throws SAXException, IOException
    {
        return this.parse(new InputSource(is));
    }

    /**
     * Wraps the string in a StringReader so in-memory XML follows the same InputSource path as a
     * file.
     */
    public TPriceComHk parseXMLString(String xmlString)
        throws SAXException, IOException
    {
        StringReader source = new StringReader(xmlString);
        return this.parse(source);
    }

    public static void main(String[] args) throws Exception
    {
		// Parses the file named by the first argument; with no argument, args[0] throws
		// ArrayIndexOutOfBoundsException.
		ListSearchProductParser parser = new ListSearchProductParser();
        FileInputStream source = new FileInputStream(args[0]);
		parser.parse(source);
    }
}
