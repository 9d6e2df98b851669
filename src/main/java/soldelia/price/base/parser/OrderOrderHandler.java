/*
 * Fills a TOrder from the leaf elements inside an order element: transaction number and date,
 * contact name, tel, merchant, product, amount and order_details_html. Each start tag clears the
 * text buffer, characters calls append to it, and each matching end tag stores the trimmed text
 * through the TOrder setter. When the order element closes, it hands the TOrder to the parent's
 * TPriceComHk, pops the path entry the parent pushed and makes the parent the parser's content
 * handler again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TOrder;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderOrderHandler extends DefaultHandler{
    private String text;
    private OrderPriceComHkHandler parentPriceComHk = null;
    TOrder orderObject = new TOrder();
    private Stack<String> path;
    private SAXParser parser;

    public OrderOrderHandler( Stack<String> path, Attributes attributes, SAXParser parser, OrderPriceComHkHandler parent) throws SAXException{
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
        // Called from the constructor because the order start tag was delivered to the parent, so
        // this is the only point that sees the order element's attributes.
        this.start(attributes);
    }

    public void start( Attributes attributes) throws SAXException{}
    public void end() throws SAXException{}

    public void startTransactionNo( Attributes attributes) throws SAXException{}
    public void endTransactionNo() throws SAXException{ 
        this.orderObject.setTransactionNo( getText() );
    }

    public void startTransactionDate( Attributes attributes) throws SAXException{}
    public void endTransactionDate() throws SAXException{ 
        this.orderObject.setTransactionDate( getText() );
    }

    public void startContactName( Attributes attributes) throws SAXException{}
    public void endContactName() throws SAXException{ 
        this.orderObject.setContactName( getText() );
    }

    public void startTel( Attributes attributes) throws SAXException{}
    public void endTel() throws SAXException{ 
        this.orderObject.setTel( getText() );
    }

    public void startMerchant( Attributes attributes) throws SAXException{}
    public void endMerchant() throws SAXException{ 
        this.orderObject.setMerchant( getText() );
    }

    public void startProduct( Attributes attributes) throws SAXException{}
    public void endProduct() throws SAXException{ 
        this.orderObject.setProduct( getText() );
    }

    public void startAmount( Attributes attributes) throws SAXException{}
    public void endAmount() throws SAXException{ 
        this.orderObject.setAmount( getText() );
    }

    public void startOrderDetailsHtml( Attributes attributes) throws SAXException{}
    /**
     * Because text is reset on every start tag, if order_details_html holds child elements parsed
     * as markup, only the text after the last inner start tag is stored. Escaped or CDATA content
     * arrives whole through repeated characters calls.
     */
    public void endOrderDetailsHtml() throws SAXException{ 
        this.orderObject.setOrderDetailsHtml( getText() );
    }


    public void endPriceComHk() throws SAXException{
        this.parentPriceComHk.getPriceComHk().setOrder( this.getOrder() );
    }


    /**
     * Trims the collected text, so an amount written as " 12.50 " is stored as "12.50"; no number
     * conversion happens here.
     */
    public String getText(){ return this.text.toString().trim(); }
    public TOrder getOrder(){ return this.orderObject; }

    public void startElement( String uri, String localName, String qName, Attributes attributes) throws SAXException{
        // Clearing here keeps the whitespace between sibling tags out of the next value.
        text = "";
        if ( qName.equals( "transaction_no" ) ) {
            this.startTransactionNo(attributes);


        }
        if ( qName.equals( "transaction_date" ) ) {
            this.startTransactionDate(attributes);


        }
        if ( qName.equals( "contact_name" ) ) {
            this.startContactName(attributes);


        }
        if ( qName.equals( "tel" ) ) {
            this.startTel(attributes);


        }
        if ( qName.equals( "merchant" ) ) {
            this.startMerchant(attributes);


        }
        if ( qName.equals( "product" ) ) {
            this.startProduct(attributes);


        }
        if ( qName.equals( "amount" ) ) {
            this.startAmount(attributes);


        }
        if ( qName.equals( "order_details_html" ) ) {
            this.startOrderDetailsHtml(attributes);


        }
    }

    @SuppressWarnings("unchecked")
    public void endElement( String uri, String localName, String qName) throws SAXException{
        if ( qName.equals( "transaction_no" ) ) {
            this.endTransactionNo();


        }
        if ( qName.equals( "transaction_date" ) ) {
            this.endTransactionDate();


        }
        if ( qName.equals( "contact_name" ) ) {
            this.endContactName();


        }
        if ( qName.equals( "tel" ) ) {
            this.endTel();


        }
        if ( qName.equals( "merchant" ) ) {
            this.endMerchant();


        }
        if ( qName.equals( "product" ) ) {
            this.endProduct();


        }
        if ( qName.equals( "amount" ) ) {
            this.endAmount();


        }
        if ( qName.equals( "order_details_html" ) ) {
            this.endOrderDetailsHtml();


        }
        // Order matters here: the TOrder is attached before the pop and handler switch, so the
        // parent already holds it when it next receives events.
        if ( qName.equals( "order" ) ) {
            if (  this.parentPriceComHk != null  ){
                this.endPriceComHk();
            }
            this.end();

            this.path.pop();
            // Without a parent the handler is never switched, so this handler keeps receiving the
            // rest of the document.
            if (  this.parentPriceComHk != null  ){
                this.parser.setContentHandler( this.parentPriceComHk );
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void characters( char[] ch, int start, int length)
    {
        // Pieces are appended because the parser may deliver one value in several chunks.
        this.text += new String(ch,start,length);
    }
}
