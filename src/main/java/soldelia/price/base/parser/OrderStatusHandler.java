/*
 * Builds a TStatus for the order reply from the type, code and message children of a status
 * element. When the status element closes, it attaches the TStatus to the owning
 * OrderPriceComHkHandler's TPriceComHk. Text is accumulated across characters calls, cleared on
 * every start tag and trimmed when a field is stored.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderStatusHandler  extends DefaultHandler{
    private String text;
    private OrderPriceComHkHandler parentPriceComHk = null;
    TStatus statusObject = new TStatus();
    private Stack<String> path;
    private SAXParser parser;

    public OrderStatusHandler( Stack<String> path, Attributes attributes, SAXParser parser, OrderPriceComHkHandler parent) throws SAXException{
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
        // start runs from the constructor because the status start tag went to the parent before
        // this handler was installed.
        this.start(attributes);
    }

    public void start( Attributes attributes) throws SAXException{}
    public void end() throws SAXException{}

    public void startType( Attributes attributes) throws SAXException{}
    public void endType() throws SAXException{ 
        this.statusObject.setType( getText() );
    }

    public void startCode( Attributes attributes) throws SAXException{}
    public void endCode() throws SAXException{ 
        this.statusObject.setCode( getText() );
    }

    public void startMessage( Attributes attributes) throws SAXException{}
    public void endMessage() throws SAXException{ 
        this.statusObject.setMessage( getText() );
    }


    public void endPriceComHk() throws SAXException{
        this.parentPriceComHk.getPriceComHk().setStatus( this.getStatus() );
    }


    /**
     * The trim drops the whitespace and line breaks that pretty-printed XML leaves around a value,
     * so "\n  OK\n" becomes "OK".
     */
    public String getText(){ return this.text.toString().trim(); }
    public TStatus getStatus(){ return this.statusObject; }

    public void startElement( String uri, String localName, String qName, Attributes attributes) throws SAXException{
        text = "";
        if ( qName.equals( "type" ) ) {
            this.startType(attributes);


        }
        if ( qName.equals( "code" ) ) {
            this.startCode(attributes);


        }
        if ( qName.equals( "message" ) ) {
            this.startMessage(attributes);


        }
    }

    @SuppressWarnings("unchecked")
    public void endElement( String uri, String localName, String qName) throws SAXException{
        if ( qName.equals( "type" ) ) {
            this.endType();


        }
        if ( qName.equals( "code" ) ) {
            this.endCode();


        }
        if ( qName.equals( "message" ) ) {
            this.endMessage();


        }
        // Attaching the status, popping the path entry and switching back to the parent must
        // happen in this order, since after the switch this handler receives no more events.
        if ( qName.equals( "status" ) ) {
            if (  this.parentPriceComHk != null  ){
                this.endPriceComHk();
            }
            this.end();

            this.path.pop();
            // If the handler was constructed without a parent, nothing is switched and this
            // handler keeps getting every later event.
            if (  this.parentPriceComHk != null  ){
                this.parser.setContentHandler( this.parentPriceComHk );
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void characters( char[] ch, int start, int length)
    {
        // Appends rather than assigns because the parser may deliver one value in several chunks.
        this.text += new String(ch,start,length);
    }
}
