/*
 * Collects the type, code and message children of one status element into a TStatus while it is
 * the parser's active content handler, then passes the result and control back to its parent. The
 * parent switches to this handler after the status start tag, so this handler never sees that
 * start event. It only sees the matching end tag, which is its cue to finish. Text is gathered per
 * element: it is reset at every start tag, extended by each characters call and trimmed when an
 * end tag stores it.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListNewsStatusHandler extends DefaultHandler {
    private String text;
    private ListNewsPriceComHkHandler parentPriceComHk = null;

    /**
     * Starts empty and is filled one field at a time as the type, code and message end tags
     * arrive. The parent receives this instance through getStatus.
     */
    TStatus statusObject = new TStatus();

    private Stack<String> path;

    private SAXParser parser;

    /**
     * Non-empty constructor
     *
     * @param attributes The specified or defaulted attributes.
     * @throws org.xml.sax.SAXException If the start handling fails
     */
    public ListNewsStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListNewsPriceComHkHandler parent) throws SAXException {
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
        parentPriceComHk.getPriceComHk().setStatus(getStatus());
    }

    public String getText() {
        // Returns the characters seen since the last start tag with surrounding whitespace
        // removed, so "  OK\n" yields "OK".
        return text.toString().trim();
    }

    public TStatus getStatus() {
        return statusObject;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Resetting at each start tag keeps one child's text out of the next child's value.
        text = "";

        if (qName.equals("type")) {
            startType(attributes);
        }

        if (qName.equals("code")) {
            startCode(attributes);
        }

        if (qName.equals("message")) {
            startMessage(attributes);
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("type")) {
            endType();
        }

        if (qName.equals("code")) {
            endCode();
        }

        if (qName.equals("message")) {
            endMessage();
        }

        // The status end tag closes this handler's scope. The result is attached to the parent
        // first, then the end hook runs, then the path entry pushed on entry is popped, and last
        // the parser routes later events back to the parent. With no parent, nothing is attached
        // and this handler keeps receiving events.
        if (qName.equals("status")) {
            if (parentPriceComHk != null) {
                endPriceComHk();
            }
            end();
            path.pop();
            if (parentPriceComHk != null) {
                parser.setContentHandler(parentPriceComHk);
            }
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // A parser may split one text node over several calls, so the pieces are appended rather
        // than replaced: "Succ" then "ess" gives "Success".
        this.text += new String(ch, start, length);
    }
}
