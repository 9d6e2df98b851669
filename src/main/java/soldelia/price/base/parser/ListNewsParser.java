/*
 * Parses an XML news list into a TPriceComHk tree. It is the root content handler until the
 * price_com_hk start tag. It then hands the parser to a ListNewsPriceComHkHandler, which with its
 * child handlers fills the result and returns control here at the end tag. All parse overloads end
 * in parse(InputSource), which returns the filled object.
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

public class ListNewsParser extends DefaultHandler {
    SAXParser parser = new SAXParser();
    Stack<String> path = new Stack<String>();

    /**
     * Null until a price_com_hk element starts; without that element the getter and parse throw
     * NullPointerException.
     */
    ListNewsPriceComHkHandler handler;

    public ListNewsParser() {
    }

    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (qName.equals("price_com_hk")) {
            this.handler = new ListNewsPriceComHkHandler(this.path, attributes, this.parser, this);
            // Pushed after the child is built; the child pops it at the price_com_hk end tag.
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
     * Before each parse, external entity and DTD loading are turned off and this object is made
     * content handler again, so a reused parser starts at the root.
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

    public TPriceComHk parse(String filename) throws SAXException, IOException {
        InputStream source = new FileInputStream(filename);
        return parse(source);
    }

    public TPriceComHk parse(StringReader is) throws SAXException, IOException {
        return parse(new InputSource(is));
    }

    /**
     * Takes the XML content itself, unlike parse(String), which opens a file of that name.
     */
    public TPriceComHk parseXMLString(String xmlString) throws SAXException, IOException {
        StringReader source = new StringReader(xmlString);
        return parse(source);
    }


    public static void main(String[] args) throws Exception {
        ListNewsParser parser = new ListNewsParser();

        InputStream source = new FileInputStream(args[0]);
        parser.parse(source);
    }
}
