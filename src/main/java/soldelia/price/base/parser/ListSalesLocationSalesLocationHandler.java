/*
 * Builds one TSalesLocation from a sales_location element while the parser is handed to this
 * handler. Each known child element resets the text buffer when it opens, collects its character
 * data through characters, and copies the trimmed text into the matching setter when it closes.
 * When sales_location itself closes, the finished object is added to the parent group's
 * TSalesLocationGroup, the shared path stack is popped, and the parser goes back to the
 * ListSalesLocationSalesLocationGroupHandler that created this handler. The empty start and end
 * hooks receive attributes or the close event but do nothing with them.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TSalesLocation;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSalesLocationSalesLocationHandler
    extends DefaultHandler
{
    private String text;
    /**
     * Group handler that made this one; its getSalesLocationGroup() is the target of the add, and
     * it gets the parser back on close.
     */
    private ListSalesLocationSalesLocationGroupHandler parentSalesLocationGroup = null;
    /**
     * A new object for each handler, and one handler is made for each sales_location element, so
     * locations never share an instance.
     */
    TSalesLocation salesLocationObject = new TSalesLocation();

    private Stack<String> path;
    private SAXParser parser;

    /**
     * The caller has already pushed "sales_location" onto path, and this handler pops it again
     * when sales_location closes, keeping the stack balanced.
     */
    public ListSalesLocationSalesLocationHandler(Stack<String> path,
                        Attributes attributes,
                        SAXParser parser,
                        ListSalesLocationSalesLocationGroupHandler parent)
        throws SAXException
    {
        this.path = path;
        this.parentSalesLocationGroup = parent;
        this.parser = parser;
        this.start(attributes);
    }

    /**
     * start receives the attributes of the sales_location tag itself, from the constructor, and
     * ignores them.
     */
    public void start(Attributes attributes)
        throws SAXException {}

    public void end()
        throws SAXException {}

    /**
     * Like every start hook for a field, this only receives the attributes and ignores them; the
     * value is set only in the matching end method.
     */
    public void startMerchantId(Attributes attributes)
        throws SAXException {}

    /**
     * Each end method copies getText(), which is the trimmed text of the element that just closed,
     * because the buffer was cleared at that element's start tag.
     */
    public void endMerchantId()
        throws SAXException
    {
        this.salesLocationObject.setMerchantId(getText());
    }

    public void startMerchantName(Attributes attributes)
        throws SAXException {}

    public void endMerchantName()
        throws SAXException
    {
        this.salesLocationObject.setMerchantName(getText());
    }

    public void startBranchId(Attributes attributes)
        throws SAXException {}

    public void endBranchId()
        throws SAXException
    {
        this.salesLocationObject.setBranchId(getText());
    }

    public void startBranchAddress(Attributes attributes)
        throws SAXException {}

    public void endBranchAddress()
        throws SAXException
    {
        this.salesLocationObject.setBranchAddress(getText());
    }

    public void startBranchTel(Attributes attributes)
        throws SAXException {}

    public void endBranchTel()
        throws SAXException
    {
        this.salesLocationObject.setBranchTel(getText());
    }

    public void startHongPrice(Attributes attributes)
        throws SAXException {}

    /**
     * Both the raw price and its display form are kept, each as a separate string; no numeric
     * conversion is done.
     */
    public void endHongPrice()
        throws SAXException
    {
        this.salesLocationObject.setHongPrice(getText());
    }

    public void startHongPriceDisplay(Attributes attributes)
        throws SAXException {}

    public void endHongPriceDisplay()
        throws SAXException
    {
        this.salesLocationObject.setHongPriceDisplay(getText());
    }

    public void startWaterPrice(Attributes attributes)
        throws SAXException {}

    public void endWaterPrice()
        throws SAXException
    {
        this.salesLocationObject.setWaterPrice(getText());
    }

    public void startWaterPriceDisplay(Attributes attributes)
        throws SAXException {}

    public void endWaterPriceDisplay()
        throws SAXException
    {
        this.salesLocationObject.setWaterPriceDisplay(getText());
    }

    public void startPriceSourceType(Attributes attributes)
        throws SAXException {}

    public void endPriceSourceType()
        throws SAXException
    {
        this.salesLocationObject.setPriceSourceType(getText());
    }

    public void startLastUpdateDate(Attributes attributes)
        throws SAXException {}

    /**
     * Stored as text with no date parsing, so any format in the feed passes through unchanged.
     */
    public void endLastUpdateDate()
        throws SAXException
    {
        this.salesLocationObject.setLastUpdateDate(getText());
    }

    public void startLastUpdateDateDisplay(Attributes attributes)
        throws SAXException {}

    public void endLastUpdateDateDisplay()
        throws SAXException
    {
        this.salesLocationObject.setLastUpdateDateDisplay(getText());
    }

    public void startIsCheap(Attributes attributes)
        throws SAXException {}

    /**
     * Kept as a string, not converted to a boolean, so the caller must interpret values such as
     * "Y" or "true" itself.
     */
    public void endIsCheap()
        throws SAXException
    {
        this.salesLocationObject.setIsCheap(getText());
    }

    public void startPriceTable(Attributes attributes)
        throws SAXException {}

    /**
     * Stores only the text directly inside price_table; if it held child elements, each of their
     * start tags would clear the buffer, leaving only the text after the last one.
     */
    public void endPriceTable()
        throws SAXException
    {
        this.salesLocationObject.setPriceTable(getText());
    }

    public void startPriceId(Attributes attributes)
        throws SAXException {}

    public void endPriceId()
        throws SAXException
    {
        this.salesLocationObject.setPriceId(getText());
    }

    public void startRemarks(Attributes attributes)
        throws SAXException {}

    public void endRemarks()
        throws SAXException
    {
        this.salesLocationObject.setRemarks(getText());
    }

    /**
     * Appends to the parent's group, so locations build up in document order within one
     * TSalesLocationGroup.
     */
    public void endSalesLocationGroup()
        throws SAXException
    {
        this.parentSalesLocationGroup.getSalesLocationGroup().addSalesLocation(getSalesLocation());
    }

    /**
     * Returns the empty string, not null, for an element that closes with no character data,
     * because the buffer was set to "" at its start tag.
     */
    public String getText()
    {
        return text.toString().trim();
    }

    public TSalesLocation getSalesLocation()
    {
        return salesLocationObject;
    }

    /**
     * Unknown tags match no branch and are ignored, but the text buffer is still cleared at their
     * start.
     */
    public void startElement(
                    String uri,
                    String localName,
                    String qName,
                    Attributes attributes)
        throws SAXException
    {
        text = "";

        if (qName.equals("merchant_id")) {
            startMerchantId(attributes);
        }

        if (qName.equals("merchant_name")) {
            startMerchantName(attributes);
        }

        if (qName.equals("branch_id")) {
            startBranchId(attributes);
        }

        if (qName.equals("branch_address")) {
            startBranchAddress(attributes);
        }

        if (qName.equals("branch_tel")) {
            startBranchTel(attributes);
        }

        if (qName.equals("hong_price")) {
            startHongPrice(attributes);
        }

        if (qName.equals("hong_price_display")) {
            startHongPriceDisplay(attributes);
        }

        if (qName.equals("water_price")) {
            startWaterPrice(attributes);
        }

        if (qName.equals("water_price_display")) {
            startWaterPriceDisplay(attributes);
        }

        if (qName.equals("price_source_type")) {
            startPriceSourceType(attributes);
        }

        if (qName.equals("last_update_date")) {
            startLastUpdateDate(attributes);
        }

        if (qName.equals("last_update_date_display")) {
            startLastUpdateDateDisplay(attributes);
        }

        if (qName.equals("is_cheap")) {
            startIsCheap(attributes);
        }

        if (qName.equals("price_table")) {
            startPriceTable(attributes);
        }

        if (qName.equals("price_id")) {
            startPriceId(attributes);
        }

        if (qName.equals("remarks")) {
            startRemarks(attributes);
        }
    }

    /**
     * Closing tags not listed here are ignored, so an unknown field adds nothing to the object.
     */
    public void endElement(
                    String uri,
                    String localName,
                    String qName)
        throws SAXException
    {
        if (qName.equals("merchant_id")) {
            endMerchantId();
        }

        if (qName.equals("merchant_name")) {
            endMerchantName();
        }

        if (qName.equals("branch_id")) {
            endBranchId();
        }

        if (qName.equals("branch_address")) {
            endBranchAddress();
        }

        if (qName.equals("branch_tel")) {
            endBranchTel();
        }

        if (qName.equals("hong_price")) {
            endHongPrice();
        }

        if (qName.equals("hong_price_display")) {
            endHongPriceDisplay();
        }

        if (qName.equals("water_price")) {
            endWaterPrice();
        }

        if (qName.equals("water_price_display")) {
            endWaterPriceDisplay();
        }

        if (qName.equals("price_source_type")) {
            endPriceSourceType();
        }

        if (qName.equals("last_update_date")) {
            endLastUpdateDate();
        }

        if (qName.equals("last_update_date_display")) {
            endLastUpdateDateDisplay();
        }

        if (qName.equals("is_cheap")) {
            endIsCheap();
        }

        if (qName.equals("price_table")) {
            endPriceTable();
        }

        if (qName.equals("price_id")) {
            endPriceId();
        }

        if (qName.equals("remarks")) {
            endRemarks();
        }

        // Nothing is attached when the parent is null, and the parser stays on this handler.
        if (qName.equals("sales_location")) {
            if (this.parentSalesLocationGroup != null) {
                endSalesLocationGroup();
            }

            // end() runs after the object is handed to the parent and before the stack is popped.
            end();

            // Pop current path
            path.pop();

            // Resets the content handler of the parser to the parent handler
            if (this.parentSalesLocationGroup != null) {
                parser.setContentHandler(this.parentSalesLocationGroup);
            }
        }
    }

    public void characters(char[] ch, int start, int length)
    {
        // Pieces are concatenated because SAX can split one text node across several calls;
        // "Kowloon " plus "Bay" gives "Kowloon Bay".
        this.text = this.text + new String(ch, start, length);
    }
}
