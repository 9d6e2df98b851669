/*
 * Reads the type, code and message children of a status element in a verify_tel reply into a
 * TStatus. On the closing status tag it stores the TStatus on the parent
 * OrderVerifyTelPriceComHkHandler's TPriceComHk before returning control to that parent. Values
 * come from the text gathered since the latest start tag, trimmed when read.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderVerifyTelStatusHandler  extends DefaultHandler{
    private String text;
    private OrderVerifyTelPriceComHkHandler parentPriceComHk = null;
    TStatus statusObject = new TStatus();
    private Stack<String> path;
    private SAXParser parser;

    public OrderVerifyTelStatusHandler( Stack<String> path, Attributes attributes, SAXParser parser, OrderVerifyTelPriceComHkHandler parent) throws SAXException{
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
        // The parent has already pushed status on the path stack; this handler is responsible for
        // popping it.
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


    public String getText(){ return this.text.toString().trim(); }
    public TStatus getStatus(){ return this.statusObject; }

    public void startElement( String uri, String localName, String qName, Attributes attributes) throws SAXException{
        // Every start tag clears the buffer, so characters between the closing tag of one field
        // and the next opening tag never leak into a value.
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
        if ( qName.equals( "status" ) ) {
            // Guarded because the parent reference may be null; in that case nothing is attached
            // and no handler switch happens.
            if (  this.parentPriceComHk != null  ){
                this.endPriceComHk();
            }
            this.end();

            // Removes the status entry pushed by the parent, keeping the shared stack in step with
            // the element nesting.
            this.path.pop();
            if (  this.parentPriceComHk != null  ){
                this.parser.setContentHandler( this.parentPriceComHk );
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void characters( char[] ch, int start, int length)
    {
        // Accumulates because one text node can arrive over several calls, for example "Succ" then
        // "ess" giving "Success".
        this.text += new String(ch,start,length);
    }
}
