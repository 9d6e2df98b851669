/*
 * Builds a TStatus from a status element under price_com_hk. The type, code and message children
 * each store their trimmed text on their end tag. When the status end tag arrives, the object is
 * set on the parent's TPriceComHk, the path entry is popped, and the parser switches back to the
 * parent handler.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <br>
 * <b>Represents a status in a price_com_hk document.</b>
 */
public class ListFavouriteProductStatusHandler extends DefaultHandler {


    /**
     * Reset at each start tag this handler sees; null until the first child start tag, since the
     * status start tag went to the parent.
     */
    private String text;
    private ListFavouriteProductPriceComHkHandler parentPriceComHk = null;
    /**
     * A single status object per handler; a repeated child such as two code elements leaves the
     * last value.
     */
    TStatus statusObject = new TStatus();
    private Stack<String> path;
    private SAXParser parser;

    /**
     * <b>status</b> Constructor. <br>
     */
    public ListFavouriteProductStatusHandler(Stack<String> path,
            Attributes attributes, SAXParser parser,
            ListFavouriteProductPriceComHkHandler parent) throws SAXException {
        this.path = path;
        parentPriceComHk = parent;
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
		// Kept as a string; nothing checks or converts it.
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

    /**
     * Hands over the object reference, so the parent's TPriceComHk holds the same TStatus.
     */
    public void endPriceComHk() throws SAXException {
        parentPriceComHk.getPriceComHk().setStatus(getStatus());
    }

    public String getText() {
        return text.toString().trim();
    }

    public TStatus getStatus() {
        return statusObject;
    }

    /**
     * Other element names only clear the text buffer.
     */
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        // Reset the text
        text = ""; // MUST reset the text while start() tag, that is avoid the text
        // accumulating.
	if (qName.equals("type"))
			startType(attributes);
	else if (qName.equals("code"))
			startCode(attributes);
	else if (qName.equals("message"))
			startMessage(attributes);
    }


    public void endElement(String uri, String localName, String qName)
            throws SAXException {
    	if (qName.equals("type"))
			endType();
	else if (qName.equals("code"))
			endCode();
	else if (qName.equals("message"))
			endMessage();
        // status
        else if (qName.equals("status")) {
            // Without a parent, the status is not attached and control stays with this handler.
            if (parentPriceComHk != null)
                endPriceComHk();
            end();
            // Removes the "status" entry pushed by the parent before it created this handler.
            path.pop();
            if (parentPriceComHk != null)
                parser.setContentHandler(parentPriceComHk);
        }
    }

    public void characters(char[] ch, int start, int length) {
        // Appended because one text node may come in several chunks.
        this.text += new String(ch, start, length);
    }

}
