/*
 * Fills a TStatus from the type, code and message elements inside a status element. When that
 * element closes, it stores the TStatus in the parent's TPriceComHk and returns parsing control to
 * the parent. Text is gathered across characters calls, reset on each start tag and trimmed when
 * read, and each end handler copies it into the matching field.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderDetailStatusHandler  extends DefaultHandler{
    private String text;
    private OrderDetailPriceComHkHandler parentPriceComHk = null;
    TStatus statusObject = new TStatus();
    private Stack<String> path;
    private SAXParser parser;

    public OrderDetailStatusHandler( Stack<String> path, Attributes attributes, SAXParser parser, OrderDetailPriceComHkHandler parent) throws SAXException{
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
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
     * Returns the characters since the latest start tag with surrounding whitespace trimmed; for
     * example " 00 " gives "00".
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
        // The closing status tag arrives here, not at the parent, because this handler is still
        // the content handler. It must attach the status, pop the status entry the parent pushed,
        // and only then restore the parent.
        if ( qName.equals( "status" ) ) {
            if (  this.parentPriceComHk != null  ){
                this.endPriceComHk();
            }
            this.end();

            this.path.pop();
            // With no parent this handler stays the content handler for the rest of the document.
            if (  this.parentPriceComHk != null  ){
                this.parser.setContentHandler( this.parentPriceComHk );
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void characters( char[] ch, int start, int length)
    {
        // SAX may split one element's text across several calls, so pieces are appended rather
        // than assigned.
        this.text += new String(ch,start,length);
    }
}
