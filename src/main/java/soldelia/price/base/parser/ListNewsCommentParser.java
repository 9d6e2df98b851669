/*
 * Parses an XML document of news comments into a TPriceComHk tree. It is the root content handler
 * only until the price_com_hk start tag. There it builds a ListNewsCommentPriceComHkHandler,
 * pushes the name onto the shared path stack and hands the parser over. That handler and its
 * children fill the result and later give control back here. All parse overloads end in
 * parse(InputSource).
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

public class ListNewsCommentParser extends DefaultHandler {
    SAXParser parser = new SAXParser();
    Stack<String> path = new Stack<String>();

    /**
     * Set only when a price_com_hk element starts; a document without one leaves it null, so
     * getPriceComHk and parse then throw NullPointerException.
     */
    ListNewsCommentPriceComHkHandler handler;

    public ListNewsCommentParser() {
    }

    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (qName.equals("price_com_hk")) {
            this.handler = new ListNewsCommentPriceComHkHandler(this.path, attributes, this.parser, this);
            this.path.push("price_com_hk");
            this.parser.setContentHandler(this.handler);
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
    }

    public TPriceComHk getPriceComHk() {
        return this.handler.getPriceComHk();
    }

    /**
     * External entities and external DTD loading are switched off before each parse. This object
     * is set as content handler again so that a reused parser starts from the root.
     */
    public TPriceComHk parse(InputSource is) throws SAXException, IOException {
        // Do not resolve external entities or DTDs
        this.parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        this.parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        this.parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        this.parser.setContentHandler(this);
        this.parser.parse(is);
        return this.handler.getPriceComHk();
    }

    public TPriceComHk parse(InputStream is) throws SAXException, IOException {
        return parse(new InputSource(is));
    }

    public TPriceComHk parse(File file) throws SAXException, IOException {
        InputStream source = new FileInputStream(file);
        return parse(source);
    }

    /**
     * The string is a file path, not XML content; parseXMLString takes content.
     */
    public TPriceComHk parse(String filename) throws SAXException, IOException {
        InputStream source = new FileInputStream(filename);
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
     * Parses the file named by the first argument and discards the result.
     */
    public static void main(String[] args) throws Exception {
        ListNewsCommentParser parser = new ListNewsCommentParser();

        InputStream source = new FileInputStream(args[0]);
        parser.parse(source);
    }
}
