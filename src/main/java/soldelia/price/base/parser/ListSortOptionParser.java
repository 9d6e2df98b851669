/*
 * Parses a price_com_hk XML document into a TPriceComHk by streaming it through one Xerces SAX
 * parser whose content handler is swapped as elements open and close. Each parse overload ends in
 * parse(InputSource), which turns off external entity and DTD loading, installs this object and
 * runs the parser. When the price_com_hk start tag arrives, control passes to
 * ListSortOptionPriceComHkHandler. That handler gives nested elements to their own handlers and
 * gives control back here on its end tag. The parser and the path stack are shared by every
 * handler in that chain.
 */
package soldelia.price.base.parser;

import java.io.IOException;
import java.io.StringReader;
import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSortOptionParser extends DefaultHandler {

    /**
     * Stays null until a price_com_hk start tag is seen, so parse and getPriceComHk need that
     * element in the input.
     */
    ListSortOptionPriceComHkHandler handler;
    SAXParser parser = new SAXParser();
    Stack<String> path = new Stack<String>();

    public ListSortOptionParser() {
    }

    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (qName.equals("price_com_hk")) {
            // The handler is created and installed before any child event arrives, so every event
            // inside price_com_hk goes to it; other tags seen here are ignored.
            handler = new ListSortOptionPriceComHkHandler(path, attributes, parser, this);
            path.push("price_com_hk");
            parser.setContentHandler(handler);
            return;
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
    }

    public TPriceComHk getPriceComHk() {
        return handler.getPriceComHk();
    }

    public TPriceComHk parse(InputSource is)
        throws SAXException, IOException
    {
        // Keep external entities and DTDs from being loaded
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        parser.setContentHandler(this);
        parser.parse(is);
        return handler.getPriceComHk();
    }

    public TPriceComHk parse(java.io.InputStream is)
        throws SAXException, IOException
    {
        // Wraps the stream so the feature settings in parse(InputSource) apply to it too.
        return parse(new InputSource(is));
    }

    public TPriceComHk parse(java.io.File file)
        throws SAXException, IOException
    {
        java.io.FileInputStream source = new java.io.FileInputStream(file);
        return parse(source);
    }

    public TPriceComHk parse(String filename)
        throws SAXException, IOException
    {
        java.io.FileInputStream source = new java.io.FileInputStream(filename);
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
        java.io.StringReader source = new java.io.StringReader(xmlString);
        return parse(source);
    }

    public static void main(String[] args)
        throws Exception
    {
        ListSortOptionParser parser = new ListSortOptionParser();
        java.io.FileInputStream source = new java.io.FileInputStream(args[0]);
        parser.parse(source);
    }

}
