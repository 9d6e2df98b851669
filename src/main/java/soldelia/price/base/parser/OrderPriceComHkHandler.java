/*
 * Gathers a price_com_hk order reply into one TPriceComHk by delegating. A status start tag hands
 * the shared SAXParser to an OrderStatusHandler and an order start tag hands it to an
 * OrderOrderHandler; each name is pushed onto the shared path stack, and each child gets this
 * handler as parent. Those children attach their results to this handler's TPriceComHk and give
 * control back when their element ends. The closing price_com_hk tag pops this handler's entry and
 * returns the parser to the handler that created it, such as OrderParser.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderPriceComHkHandler extends DefaultHandler{
    private String text;
    TPriceComHk priceComHkObject = new TPriceComHk();
    private Stack<String> path;
    private DefaultHandler parent;
    private SAXParser parser;

    public OrderPriceComHkHandler( Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException{
        this.path = path;
        this.parent = parent;
        this.parser = parser;
        this.start(attributes);
    }

    public void start( Attributes attributes) throws SAXException{}
    public void end() throws SAXException{}

    public void startStatus( Attributes attributes) throws SAXException{}
    public void startOrder( Attributes attributes) throws SAXException{}


    public String getText(){ return this.text.toString().trim(); }
    public TPriceComHk getPriceComHk(){ return this.priceComHkObject; }

    public void startElement( String uri, String localName, String qName, Attributes attributes) throws SAXException{
        text = "";
        if ( qName.equals( "status" ) ) {
            this.startStatus(attributes);

            // Pushing before creating the child keeps the stack in step: the child pops this same
            // entry on its closing tag.
            this.path.push( "status");
            OrderStatusHandler childHandler = new OrderStatusHandler(this.path, attributes, this.parser, this );
            this.parser.setContentHandler( childHandler );
        }
        if ( qName.equals( "order" ) ) {
            this.startOrder(attributes);

            this.path.push( "order");
            OrderOrderHandler childHandler = new OrderOrderHandler(this.path, attributes, this.parser, this );
            this.parser.setContentHandler( childHandler );
        }
    }

    @SuppressWarnings("unchecked")
    public void endElement( String uri, String localName, String qName) throws SAXException{
        if ( qName.equals( "price_com_hk" ) ) {
            this.end();

            this.path.pop();
            // parent is the handler given to the constructor; it resumes receiving events after
            // this closing tag.
            this.parser.setContentHandler( parent );
        }
    }

    @SuppressWarnings("unchecked")
    public void characters( char[] ch, int start, int length)
    {
        this.text += new String(ch,start,length);
    }
}
