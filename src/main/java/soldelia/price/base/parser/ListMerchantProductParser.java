/*
 * Parses a price_com_hk XML document with a Xerces SAX parser and returns the TPriceComHk built by
 * a chain of handlers. Every parse overload ends in parse(InputSource), which makes this object
 * the content handler. When the price_com_hk start tag arrives, it creates the PriceComHk handler,
 * pushes onto the shared path stack and passes events to that handler. The result is read from
 * that handler after parsing ends.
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

public class ListMerchantProductParser extends DefaultHandler {
    /**
     * Handler for the most recent price_com_hk element. It stays null until one is seen, so
     * getPriceComHk or parse on a document without that element throws NullPointerException.
     */
    ListMerchantProductPriceComHkHandler handler;
    SAXParser parser = new SAXParser();
    Stack<String> path = new Stack<String>();

    public ListMerchantProductParser() {
        // Keep external entities and DTDs from being resolved while parsing
        try {
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // Feature not supported by this parser; continue with its defaults
        }
    }

    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
    }

    /**
     * Only price_com_hk is acted on; any other element that reaches this handler is ignored.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if ( qName.equals(  "price_com_hk" ) ) {
            handler = new ListMerchantProductPriceComHkHandler(path, attributes, parser, this);
            path.push("price_com_hk");
            parser.setContentHandler(handler);
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
    }

    public TPriceComHk getPriceComHk() {
        return handler.getPriceComHk();
    }

    public TPriceComHk parse(InputSource is) throws SAXException, IOException {
        // Resets the content handler first because child handlers swap it during a parse, and a
        // parse that stopped with an exception can leave a child installed.
        parser.setContentHandler(this);
        parser.parse(is);
        return handler.getPriceComHk();
    }

    public TPriceComHk parse(InputStream is) throws SAXException, IOException {
        return parse(new InputSource(is));
    }

    /**
     * The file and filename overloads open a FileInputStream and pass it on as an InputSource
     * through parse(InputStream).
     */
    public TPriceComHk parse(File file) throws SAXException, IOException {
        FileInputStream source = new FileInputStream(file);
        return parse(source);
    }

    public TPriceComHk parse(String filename) throws SAXException, IOException {
        FileInputStream source = new FileInputStream(filename);
        return parse(source);
    }

    public TPriceComHk parse(StringReader is) throws SAXException, IOException {
        return parse(new InputSource(is));
    }

    public TPriceComHk parseXMLString(String xmlString) throws SAXException, IOException {
        StringReader source = new StringReader(xmlString);
        return parse(source);
    }

    /**
     * Parses the file named by the first argument and discards the result; with no argument,
     * args[0] throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        ListMerchantProductParser parser = new ListMerchantProductParser();
        FileInputStream source = new FileInputStream(args[0]);
        parser.parse(source);
    }
}
