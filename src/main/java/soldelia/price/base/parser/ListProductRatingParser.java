/*
 * Parses a document whose root is price_com_hk into a TPriceComHk. Every parse overload,
 * parseXMLString and main end up in parse(InputSource). That method turns off external entity and
 * DTD loading, installs this object as content handler and runs the parser. When startElement sees
 * price_com_hk, it creates a ListProductRatingPriceComHkHandler, pushes the tag onto the path
 * stack and hands control to it. The result is read from that handler once parsing returns.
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

public class ListProductRatingParser extends DefaultHandler {

	/**
	 * Assigned only when a price_com_hk element is seen; if the document has none it stays null,
	 * and getPriceComHk or parse then throw a NullPointerException.
	 */
	ListProductRatingPriceComHkHandler currentHandler;
	/**
	 * One parser per instance, used again by each parse call; the nested handlers swap its content
	 * handler as elements open and close.
	 */
	SAXParser parser = new SAXParser();
	Stack<String> path = new Stack<String>();
	
	public void startDocument() throws SAXException {
	}
	
	public void endDocument() throws SAXException {
	}
	
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
    	    	
    	if( qName.equals( "price_com_hk" ) ) {
    		// The handler is built before the push, and it pops this entry itself at the closing
    		// price_com_hk tag.
    		currentHandler = new ListProductRatingPriceComHkHandler(path, atts,parser,this);
    		path.push("price_com_hk");
    		parser.setContentHandler(currentHandler);
    	}
    	
    }

    public void endElement(String namespaceURI,
                           String localName,
                           String qName)throws SAXException {
    }
    
    public TPriceComHk getPriceComHk() {
    	return currentHandler.getPriceComHk();
    }
        
    public TPriceComHk parse(InputSource is) throws SAXException, IOException {
    	// Do not resolve external entities or DTDs
    	parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    	// Installing this object here means the root element reaches this startElement even if an
    	// earlier parse on the same instance stopped inside a nested handler.
    	parser.setContentHandler(this);
    	parser.parse(is);
    	return currentHandler.getPriceComHk();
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
     * Parses the file named by the first argument and discards the result; run without arguments,
     * args[0] throws.
     */
    public static void main( String[] args ) throws Exception {
    	ListProductRatingParser parser = new ListProductRatingParser();
    	FileInputStream source = new FileInputStream(args[0]);
    	parser.parse(source);
     }


 	
}
