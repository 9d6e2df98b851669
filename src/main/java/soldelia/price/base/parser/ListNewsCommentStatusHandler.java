/*
 * Builds a TStatus from the type, code and message children of a status element and stores it on
 * the enclosing TPriceComHk. ListNewsCommentPriceComHkHandler creates it at the status start tag.
 * It gets SAX events only until the status end tag, where it sets the status on the parent's
 * result, pops the shared path stack and restores the parent as content handler.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListNewsCommentStatusHandler extends DefaultHandler {
    private Stack<String> path;
    private String text;
    private SAXParser parser;
    /**
     * If null, the status is stored nowhere and control is never handed back.
     */
    private ListNewsCommentPriceComHkHandler parentPriceComHk = null;

    public ListNewsCommentStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListNewsCommentPriceComHkHandler parent) throws SAXException {
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
        start(attributes);
    }

    TStatus statusObject = new TStatus();

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startType(Attributes attributes) throws SAXException {
    }

    public void endType() throws SAXException {
        statusObject.setType(getText());

    }

    public void startCode(Attributes attributes) throws SAXException {
    }

    public void endCode() throws SAXException {
        statusObject.setCode(getText());

    }

    public void startMessage(Attributes attributes) throws SAXException {
    }

    public void endMessage() throws SAXException {
        statusObject.setMessage(getText());

    }

    public void endPriceComHk() throws SAXException {
        this.parentPriceComHk.getPriceComHk().setStatus(getStatus());

    }


    /**
     * Trims surrounding whitespace, so <code> 0 </code> with a newline on each side of the 0
     * yields "0".
     */
    public String getText() {
        return this.text.toString().trim();
    }

    public TStatus getStatus() {
        return this.statusObject;
    }

    /**
     * Resetting here keeps each leaf's text separate; otherwise text from an earlier sibling would
     * carry over.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        this.text = "";
        if (qName.equals("type"))
            startType(attributes);
        if (qName.equals("code"))
            startCode(attributes);
        if (qName.equals("message"))
            startMessage(attributes);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("type"))
            endType();
        if (qName.equals("code"))
            endCode();
        if (qName.equals("message"))
            endMessage();

        // Only the status end tag closes this handler; the pop balances the push the parent made
        // before creating it.
        if (qName.equals("status")) {
            if (this.parentPriceComHk != null)
                endPriceComHk();
            end();
            this.path.pop();
            if (this.parentPriceComHk != null) {
                this.parser.setContentHandler(this.parentPriceComHk);
            }
        }
    }

    public void characters(char[] ch, int start, int length) {
        this.text += new String(ch, start, length);
    }
}
