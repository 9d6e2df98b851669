/*
 * Collects the contents of a price_com_hk element in an order detail reply into one TPriceComHk.
 * It shares a single SAXParser and path stack with its parent and children. On a status or
 * order_detail start tag it pushes that name, creates a child handler with itself as parent and
 * makes the child the parser's content handler, so the events that follow go to the child. The
 * closing price_com_hk tag pops this handler's path entry and gives the parser back to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderDetailPriceComHkHandler extends DefaultHandler{
    private String text;
    TPriceComHk priceComHkObject = new TPriceComHk();
    private Stack<String> path;
    private DefaultHandler parent;
    private SAXParser parser;

    public OrderDetailPriceComHkHandler( Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException{
        this.path = path;
        this.parent = parent;
        this.parser = parser;
        this.start(attributes);
    }

    public void start( Attributes attributes) throws SAXException{}
    public void end() throws SAXException{}

    public void startStatus( Attributes attributes) throws SAXException{}
    public void startOrderDetail( Attributes attributes) throws SAXException{}


    public String getText(){ return this.text.toString().trim(); }
    public TPriceComHk getPriceComHk(){ return this.priceComHkObject; }

    public void startElement( String uri, String localName, String qName, Attributes attributes) throws SAXException{
        text = "";
        if ( qName.equals( "status" ) ) {
            this.startStatus(attributes);

            this.path.push( "status");
            // The child is handed the attributes here because it takes over only after this start
            // event, so it never sees its own opening tag.
            OrderDetailStatusHandler childHandler = new OrderDetailStatusHandler(this.path, attributes, this.parser, this );
            this.parser.setContentHandler( childHandler );
        }
        if ( qName.equals( "order_detail" ) ) {
            this.startOrderDetail(attributes);

            this.path.push( "order_detail");
            OrderDetailOrderDetailHandler childHandler = new OrderDetailOrderDetailHandler(this.path, attributes, this.parser, this );
            this.parser.setContentHandler( childHandler );
        }
    }

    @SuppressWarnings("unchecked")
    public void endElement( String uri, String localName, String qName) throws SAXException{
        if ( qName.equals( "price_com_hk" ) ) {
            this.end();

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
