/*
 * Parses a price_com_hk XML document into a TPriceComHk. It acts as the first SAX content handler:
 * at the price_com_hk start tag it creates a ListProductFilterPriceComHkHandler and switches the
 * parser to it. From then on, nested handlers take turns as content handler and pass their results
 * upward. All handlers share this object's SAXParser and path stack, and every parse overload ends
 * in parse(InputSource).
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

public class ListProductFilterParser extends DefaultHandler {
    /**
     * Replaced at each price_com_hk start tag, so after a parse it refers to the handler for the
     * last such element.
     */
    ListProductFilterPriceComHkHandler handler;

    SAXParser parser;
    /**
     * Stack of open element names shared by all handlers. Whoever switches to a child pushes a
     * name, and the child pops it at its end tag, so a complete parse returns the stack to its
     * starting depth.
     */
    Stack<String> path = new Stack<String>();

    //Constructor
    public ListProductFilterParser() {
        //Create a Parser instance.
        parser = new SAXParser();
        // Do not resolve external entities in incoming documents.
        try {
            // Turning both features off keeps the parser from fetching or expanding external
            // general and parameter entities. A parser that does not support a feature throws a
            // SAXException subclass, which is caught so construction still succeeds.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // Feature not available; keep the parser defaults.
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException {
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endDocument()
     */
    @Override
    public void endDocument() throws SAXException {
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException {
        // Branch to the correct tag handler based on the tag name.
        // Look for the start tag names.
        if (qName.equals("price_com_hk")) {
            // The handler constructor only stores the stack reference and its start hook is empty,
            // so pushing after construction leaves the stack as it would be with the push first.
            handler = new ListProductFilterPriceComHkHandler(path, attributes, parser, this);
            path.push("price_com_hk");
            parser.setContentHandler(handler);
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName)
    throws SAXException {
        // Nothing to do.
    }

    public TPriceComHk getPriceComHk() {
        return handler.getPriceComHk();
    }

    public TPriceComHk parse(InputSource is) throws SAXException, IOException {
        // Installs this object as content handler before each parse, so dispatch starts at the top
        // level even if an earlier parse stopped while a nested handler was installed.
        parser.setContentHandler(this);
        parser.parse(is);
        // Returns the object from the price_com_hk handler. The status and list_product_filter
        // handlers have already stored their parts on it.
        return handler.getPriceComHk();
    }

    public TPriceComHk parse(InputStream is) throws SAXException, IOException {
        return parse(new InputSource(is));
    }

    public TPriceComHk parse(File file) throws SAXException, IOException {
        FileInputStream source = new FileInputStream(file);
        return parse(source);
    }

    public TPriceComHk parse(String filename) throws SAXException, IOException {
        FileInputStream source = new FileInputStream(filename);
        return parse (source);
    }

    public TPriceComHk parse(StringReader is) throws SAXException, IOException {
        return parse(new InputSource(is));
    }

    /**
     * Wraps in-memory XML in a StringReader so it takes the same InputSource path as file input.
     */
    public TPriceComHk parseXMLString(String xml) throws SAXException, IOException {
        StringReader source = new StringReader(xml);
        return parse (source);
    }

    /**
     * Parses the file named in args[0] and ignores the returned object. Without an argument,
     * args[0] throws ArrayIndexOutOfBoundsException.
     */
    public static void main (String [] args) throws Exception {
        ListProductFilterParser parser = new ListProductFilterParser();

        FileInputStream source;
        source = new FileInputStream(args[0]);

        parser.parse(source);
    }
}
