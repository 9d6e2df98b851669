/*
 * Collects one sales_location_group element into a TSalesLocationGroup while the parser is handed
 * to this handler. Text from the longitude, latitude, heading, pitch and sales_location_count
 * children is buffered by characters and stored, trimmed, when each child closes. A sales_location
 * child is handed to a ListSalesLocationSalesLocationHandler, which adds its TSalesLocation to
 * getSalesLocationGroup() and returns the parser here. When sales_location_group closes, the group
 * is appended to the parent's TPriceComHk, the path is popped and the parser returns to the
 * parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TSalesLocationGroup;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSalesLocationSalesLocationGroupHandler
    extends DefaultHandler
{
    private String text;
    /**
     * When this is null, the group is not attached to any TPriceComHk and the parser is not
     * switched away when the group closes.
     */
    private ListSalesLocationPriceComHkHandler parentPriceComHk = null;
    /**
     * Made once per handler instance, and a new handler is built for each sales_location_group, so
     * each group gets its own object.
     */
    TSalesLocationGroup salesLocationGroupObject = new TSalesLocationGroup();

    private Stack<String> path;
    private SAXParser parser;

    public ListSalesLocationSalesLocationGroupHandler(Stack<String> path,
                        Attributes attributes,
                        SAXParser parser,
                        ListSalesLocationPriceComHkHandler parent)
        throws SAXException
    {
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
        this.start(attributes);
    }

    public void start(Attributes attributes)
        throws SAXException {}

    public void end()
        throws SAXException {}

    public void startLongitude(Attributes attributes)
        throws SAXException {}

    /**
     * Values are stored as trimmed strings with no number parsing, so text such as " 114.17 " is
     * stored as "114.17".
     */
    public void endLongitude()
        throws SAXException
    {
        this.salesLocationGroupObject.setLongitude(getText());
    }

    public void startLatitude(Attributes attributes)
        throws SAXException {}

    public void endLatitude()
        throws SAXException
    {
        this.salesLocationGroupObject.setLatitude(getText());
    }

    public void startHeading(Attributes attributes)
        throws SAXException {}

    public void endHeading()
        throws SAXException
    {
        this.salesLocationGroupObject.setHeading(getText());
    }

    public void startPitch(Attributes attributes)
        throws SAXException {}

    public void endPitch()
        throws SAXException
    {
        this.salesLocationGroupObject.setPitch(getText());
    }

    public void startSalesLocationCount(Attributes attributes)
        throws SAXException {}

    public void endSalesLocationCount()
        throws SAXException
    {
        this.salesLocationGroupObject.setSalesLocationCount(getText());
    }

    public void startSalesLocation(Attributes attributes)
        throws SAXException {}

    /**
     * Uses add rather than set, so several groups build up on the same TPriceComHk in document
     * order.
     */
    public void endPriceComHk()
        throws SAXException
    {
        this.parentPriceComHk.getPriceComHk().addSalesLocationGroup(getSalesLocationGroup());
    }

    /**
     * Trims the text buffered since the most recent start tag; if no character data came in
     * between, it returns the empty string.
     */
    public String getText()
    {
        return text.toString().trim();
    }

    public TSalesLocationGroup getSalesLocationGroup()
    {
        return salesLocationGroupObject;
    }

    public void startElement(
                    String uri,
                    String localName,
                    String qName,
                    Attributes attributes)
        throws SAXException
    {
        // Reset on every start tag, so a field's value is only the text between its own start and
        // end tags.
        text = "";

        if (qName.equals("longitude")) {
            startLongitude(attributes);
        }

        if (qName.equals("latitude")) {
            startLatitude(attributes);
        }

        if (qName.equals("heading")) {
            startHeading(attributes);
        }

        if (qName.equals("pitch")) {
            startPitch(attributes);
        }

        if (qName.equals("sales_location_count")) {
            startSalesLocationCount(attributes);
        }

        // From here until its own sales_location closes, the child handler receives every event,
        // so this handler never sees the sales_location fields.
        if (qName.equals("sales_location")) {
            startSalesLocation(attributes);

            // Push current path
            path.push("sales_location");
        
            // Create child handler
            ListSalesLocationSalesLocationHandler childHandler = new ListSalesLocationSalesLocationHandler(path, attributes, parser, this);
        
            // Set the content handler of the parser to child handler
            parser.setContentHandler(childHandler);
        }
    }

    public void endElement(
                    String uri,
                    String localName,
                    String qName)
        throws SAXException
    {
        if (qName.equals("longitude"))
            endLongitude();

        if (qName.equals("latitude"))
            endLatitude();

        if (qName.equals("heading"))
            endHeading();

        if (qName.equals("pitch"))
            endPitch();

        if (qName.equals("sales_location_count"))
            endSalesLocationCount();

        // The group is attached to the parent before end() runs and before the parser is switched
        // back, so the parent already holds the finished group when it gets control again.
        if (qName.equals("sales_location_group")) {
            if (this.parentPriceComHk != null) {
                endPriceComHk();
            }

            end();

            // Pop current path
            path.pop();

            // Resets the content handler of the parser to the parent handler
            if (this.parentPriceComHk != null) {
                parser.setContentHandler(this.parentPriceComHk);
            }
        }
    }

    public void characters(char[] ch, int start, int length)
    {
        // A SAX parser may deliver one text node in several pieces, for example "22.3" then "02",
        // which join to "22.302"; that is why pieces are appended rather than replacing the
        // buffer.
        this.text = this.text + new String(ch, start, length);
    }
}
