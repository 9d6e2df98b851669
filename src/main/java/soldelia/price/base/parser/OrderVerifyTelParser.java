/*
 * Entry point for a verify_tel reply. The first content handler ignores everything until
 * price_com_hk, then gives the shared SAXParser to an OrderVerifyTelPriceComHkHandler whose
 * TPriceComHk is returned by parse. The file, file name, stream, reader and string overloads all
 * funnel into the InputSource version, which first turns off external general entities, external
 * parameter entities and external DTD loading.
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

public class OrderVerifyTelParser extends DefaultHandler{
    OrderVerifyTelPriceComHkHandler handler;
    /**
     * The parser and path stack live with this instance and are reused by every handler in the
     * chain. parse sets this object as the content handler again at the start of each call.
     */
    SAXParser parser = new SAXParser();
    Stack<String> path = new Stack<String>();

    public OrderVerifyTelParser( ){
    }

    public void startDocument() throws SAXException{}
    public void endDocument() throws SAXException{}

    public void startElement( String uri, String localName, String qName, Attributes attributes) throws SAXException{
        if ( qName.equals("price_com_hk")) {
            this.handler = new OrderVerifyTelPriceComHkHandler(path, attributes, parser, this );
            this.path.push( "price_com_hk");
            // After this switch the price_com_hk handler receives the events, including its
            // matching end tag, so endElement here does nothing.
            this.parser.setContentHandler( this.handler );
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException{ 
    }

    /**
     * handler is assigned only when price_com_hk is met, so call this after such a document has
     * been parsed.
     */
    public TPriceComHk getPriceComHk(){ return this.handler.getPriceComHk(); }


    public TPriceComHk parse( InputSource is) throws SAXException, IOException{
        // keep external entities and DTDs from being resolved
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        parser.setContentHandler(this );
        parser.parse(is);
        return this.handler.getPriceComHk();
    }

    public TPriceComHk parse( InputStream is) throws SAXException, IOException{
        return this.parse( new InputSource( is ));
    }
    public TPriceComHk parse( File file) throws SAXException, IOException{
        FileInputStream source = new FileInputStream(file);
        return parse(source);
    }
    public TPriceComHk parse( String filename) throws SAXException, IOException{
        FileInputStream source = new FileInputStream( filename );
        return parse(source);
    }
    public TPriceComHk parse( StringReader is) throws SAXException, IOException{
        return this.parse( new InputSource( is ));
    }

    public TPriceComHk parseXMLString( String xmlString) throws SAXException, IOException{
        StringReader source = new StringReader( xmlString );
        return this.parse(source);
    }

    public static void main(String argv[]) throws Exception{
        OrderVerifyTelParser parser = new OrderVerifyTelParser();

        FileInputStream source = new FileInputStream(argv[0]);

        // main parses the file named by the first argument and discards the result.
        parser.parse(source);
    }
}
