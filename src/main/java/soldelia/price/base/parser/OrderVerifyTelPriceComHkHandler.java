/*
 * Gathers a verify_tel reply's price_com_hk element into one TPriceComHk. A status start tag
 * passes the shared SAXParser to an OrderVerifyTelStatusHandler, and a verify_tel start tag passes
 * it to an OrderVerifyTelVerifyTelHandler. Before each handover the tag name is pushed on the
 * shared path stack, and the child, given this handler as parent, receives the events that follow.
 * On the closing price_com_hk tag this handler pops its entry and restores its own parent as
 * content handler.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderVerifyTelPriceComHkHandler extends DefaultHandler{
    private String text;
    TPriceComHk priceComHkObject = new TPriceComHk();
    private Stack<String> path;
    private DefaultHandler parent;
    private SAXParser parser;

    public OrderVerifyTelPriceComHkHandler( Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException{
        this.path = path;
        this.parent = parent;
        this.parser = parser;
        // Runs the start hook with the price_com_hk attributes, which this handler otherwise never
        // sees because the tag's start event went to its parent.
        this.start(attributes);
    }

    public void start( Attributes attributes) throws SAXException{}
    public void end() throws SAXException{}

    public void startStatus( Attributes attributes) throws SAXException{}
    public void startVerifyTel( Attributes attributes) throws SAXException{}


    public String getText(){ return this.text.toString().trim(); }
    public TPriceComHk getPriceComHk(){ return this.priceComHkObject; }

    public void startElement( String uri, String localName, String qName, Attributes attributes) throws SAXException{
        text = "";
        if ( qName.equals( "status" ) ) {
            this.startStatus(attributes);

            this.path.push( "status");
            OrderVerifyTelStatusHandler childHandler = new OrderVerifyTelStatusHandler(this.path, attributes, this.parser, this );
            this.parser.setContentHandler( childHandler );
        }
        if ( qName.equals( "verify_tel" ) ) {
            this.startVerifyTel(attributes);

            this.path.push( "verify_tel");
            OrderVerifyTelVerifyTelHandler childHandler = new OrderVerifyTelVerifyTelHandler(this.path, attributes, this.parser, this );
            this.parser.setContentHandler( childHandler );
        }
    }

    @SuppressWarnings("unchecked")
    public void endElement( String uri, String localName, String qName) throws SAXException{
        if ( qName.equals( "price_com_hk" ) ) {
            this.end();

            // Pops the entry the creating parser pushed for price_com_hk.
            this.path.pop();
            this.parser.setContentHandler( parent );
        }
    }

    @SuppressWarnings("unchecked")
    public void characters( char[] ch, int start, int length)
    {
        this.text += new String(ch,start,length);
    }
}
