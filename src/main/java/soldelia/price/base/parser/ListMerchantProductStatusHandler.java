/*
 * Collects the type, code and message children of one status element into a TStatus and attaches
 * it to the parent's TPriceComHk when the status end tag arrives. The buffer is cleared on each
 * start tag, extended on each characters call and trimmed when read. At the status end tag, it
 * stores the result, pops the path entry and reinstalls the parent as content handler.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListMerchantProductStatusHandler extends DefaultHandler {
    private String text;
    /**
     * When this is null, the status is neither attached nor handed back, and the parser keeps
     * sending events here.
     */
    private ListMerchantProductPriceComHkHandler parentPriceComHk = null;
    TStatus statusObject = new TStatus();
    private Stack<String> path;
    private SAXParser parser;

    public ListMerchantProductStatusHandler(
            Stack<String> path,
            Attributes attributes,
            SAXParser parser,
            ListMerchantProductPriceComHkHandler parent
        ) throws SAXException {
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
        start(attributes);
    }

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startType(Attributes attributes) throws SAXException {
    }

    public void endType() throws SAXException {
        statusObject.setType(this.getText());
    }

    public void startCode(Attributes attributes) throws SAXException {
    }

    public void endCode() throws SAXException {
        statusObject.setCode(this.getText());
    }

    public void startMessage(Attributes attributes) throws SAXException {
    }

    public void endMessage() throws SAXException {
        statusObject.setMessage(this.getText());
    }

    /**
     * Each status end tag calls setStatus again on the same TPriceComHk, so a second status
     * element would call it with its own TStatus.
     */
    public void endPriceComHk() throws SAXException {
        parentPriceComHk.getPriceComHk().setStatus(this.getStatus());
    }

    public String getText() {
        return text.toString().trim();
    }

    public TStatus getStatus() {
        return statusObject;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        text = "";
        if ( qName.equals(   "type"    )   )   this.startType(attributes);
        if ( qName.equals(   "code"    )   )   this.startCode(attributes);
        if ( qName.equals(   "message"    )   )   this.startMessage(attributes);
    }

    /**
     * Status fields are stored as strings; <code> 0 </code> sets code to "0".
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ( qName.equals(   "type"    )   )   this.endType();
        if ( qName.equals(   "code"    )   )   this.endCode();
        if ( qName.equals(   "message"    )   )   this.endMessage();
        // The status end tag arrives here because this handler is still installed. Without the
        // swap back, a following list_merchant_product start tag would reach this handler, which
        // would only reset its buffer.
        if ( qName.equals(  "status" ) ) {
            if(parentPriceComHk != null)
                this.endPriceComHk();
            this.end();
            path.pop();
            if(parentPriceComHk != null)
                parser.setContentHandler(parentPriceComHk);

        }
    }

    public void characters(char[] ch, int start, int length) {
        this.text += new String(ch, start, length);
    }
}
