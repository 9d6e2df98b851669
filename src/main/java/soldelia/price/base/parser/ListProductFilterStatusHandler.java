/*
 * Reads the type, code and message of the status element inside a price_com_hk document into a
 * TStatus. ListProductFilterPriceComHkHandler pushes "status" on the shared path, creates this
 * handler and installs it. This handler therefore sees the status children and the status end tag,
 * but not the status start tag. At that end tag, it sets the TStatus on the parent's TPriceComHk,
 * pops the path and makes the parent the content handler again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductFilterStatusHandler extends DefaultHandler {
    private String text;
    private ListProductFilterPriceComHkHandler parentPriceComHk = null;

    /**
     * Filled as the type, code and message end tags arrive and handed to the parent through
     * getStatus.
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
    public ListProductFilterStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductFilterPriceComHkHandler parent) throws SAXException {
        // A null parent is allowed; the end tag then pops the path but neither attaches the status
        // nor switches the handler back.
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
        // Each setter receives only the trimmed text of its own element, because text is cleared
        // at that element's start tag.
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
        // Runs only at the status end tag with a non-null parent, after type, code and message
        // have been read.
        parentPriceComHk.getPriceComHk().setStatus(getStatus());
    }

    public String getText() {
        // Trims leading and trailing whitespace: " 0 " becomes "0".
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
        // Cleared at every start tag so values of sibling elements do not run together.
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

        // Attach first, then run the end hook, pop "status", and last reinstall the parent so the
        // next event from the parser goes to it.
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
        // One text node can be reported in several calls, so each chunk is appended to text.
        this.text += new String(ch, start, length);
    }
}
