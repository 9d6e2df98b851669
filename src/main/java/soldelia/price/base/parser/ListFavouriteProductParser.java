/*
 * Entry point for reading a list_favourite_product response. It sets up a Xerces SAXParser, makes
 * itself the content handler, and waits for the price_com_hk root. On that start tag it creates a
 * ListFavouriteProductPriceComHkHandler and hands the parser to it. That handler and its children
 * fill a TPriceComHk and pass control back up the chain. Every parse overload ends in
 * parse(InputSource), which returns that object. The parser, path stack and handler are instance
 * fields, so one instance should parse one document at a time.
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
 * <br>
 * <b>list_favourite_product Parser.</b>
 */
public class ListFavouriteProductParser extends DefaultHandler {


    /**
     * Root handler. It is null until a price_com_hk start tag is seen, so getPriceComHk throws
     * NullPointerException before any such document has been parsed.
     */
    ListFavouriteProductPriceComHkHandler handler;

    SAXParser parser = new SAXParser();


    /**
     * Path stack passed down to every handler; price_com_hk is the bottom entry while a document
     * is being read.
     */
    Stack<String> path = new Stack<String>();


    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
    }


    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        if (qName.equals("price_com_hk")) {
            // The root handler is built before "price_com_hk" is pushed, so its constructor sees
            // the stack without that entry.
            handler = new ListFavouriteProductPriceComHkHandler(path, attributes, parser, this);
            path.push("price_com_hk");
            parser.setContentHandler(handler);
        }
    }

    public void endElement(String uri, String localName, String qName)
            throws SAXException {
    }


    public TPriceComHk getPriceComHk() {
        return handler.getPriceComHk();
    }

    /**
     * The field is not cleared between calls, so parsing a document with no price_com_hk root
     * after an earlier one returns the earlier result.
     */
    public TPriceComHk parse(InputSource is) throws SAXException, IOException {
        // Do not resolve external entities or load external DTDs
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Resets the starting handler on every call, since an interrupted earlier parse can leave
        // a child handler installed.
        parser.setContentHandler(this);
        parser.parse(is);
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
     * Parses the file named by the first argument and discards the result. With no arguments it
     * throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {

        ListFavouriteProductParser parser = new ListFavouriteProductParser();

        FileInputStream source = new FileInputStream(args[0]);
        parser.parse(source);
    }

}
