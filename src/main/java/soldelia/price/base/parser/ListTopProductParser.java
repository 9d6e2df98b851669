/*
 * Turns an XML document containing price_com_hk into a TPriceComHk for the top product listing,
 * using a single Xerces SAX parser whose content handler is replaced as elements nest. Every
 * overload ends up in parse(InputSource), which disables external general and parameter entities
 * and external DTD loading, registers this object and runs the parse. The price_com_hk start tag
 * hands control to ListTopProductPriceComHkHandler, which delegates status and list_top_product
 * and returns control here when price_com_hk ends. All of these handlers share the parser and the
 * path stack.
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

public class ListTopProductParser extends DefaultHandler {

    /**
     * Null until price_com_hk starts; the returned object comes from it, so input without that
     * element leaves nothing to return.
     */
    ListTopProductPriceComHkHandler handler;
    SAXParser parser = new SAXParser();
    Stack<String> path = new Stack<String>();

    public ListTopProductParser() {
    }

    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Events outside price_com_hk stay with this class and are ignored.
        if (qName.equals("price_com_hk")) {
            handler = new ListTopProductPriceComHkHandler(path, attributes, parser, this);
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
        // Read after parse returns, when the handler chain has finished filling the object.
        return handler.getPriceComHk();
    }

    public TPriceComHk parse(java.io.InputStream is)
        throws SAXException, IOException
    {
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
        // This StringReader overload is used by parseXMLString; wrapping it keeps the feature
        // settings in one place.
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
        ListTopProductParser parser = new ListTopProductParser();
        java.io.FileInputStream source = new java.io.FileInputStream(args[0]);
        parser.parse(source);
    }
}
