/*
 * Gathers the brands and filter groups of one list_product_filter element into a
 * TListProductFilter by delegating each brand and filter_group element to its own child handler.
 * Each child adds its result here through getListProductFilter before handing control back. This
 * handler stores no field values itself. At the list_product_filter end tag, it sets the object on
 * the parent's TPriceComHk, pops the path and restores the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TListProductFilter;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductFilterListProductFilterHandler extends DefaultHandler {
    private String text;
    private ListProductFilterPriceComHkHandler parentPriceComHk = null;

    /**
     * Shared with the child handlers, which add brands and filter groups at their own end tags. It
     * is complete only once this handler's end tag arrives.
     */
    TListProductFilter listProductFilterObject = new TListProductFilter();

    private Stack<String> path;

    private SAXParser parser;

    /**
     * Non-empty constructor
     *
     * @param attributes The specified or defaulted attributes.
     * @throws org.xml.sax.SAXException If the start handling fails
     */
    public ListProductFilterListProductFilterHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductFilterPriceComHkHandler parent) throws SAXException {
        // Keeps the shared stack, parser and parent price_com_hk handler; the start hook is empty.
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
        start(attributes);
    }

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startBrand(Attributes attributes) throws SAXException {
    }

    public void startFilterGroup(Attributes attributes) throws SAXException {
    }

    public void endPriceComHk() throws SAXException {
        parentPriceComHk.getPriceComHk().setListProductFilter(getListProductFilter());
    }

    public String getText() {
        return text.toString().trim();
    }

    public TListProductFilter getListProductFilter() {
        return listProductFilterObject;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        text = "";

        // Each brand start tag gets a fresh child handler. After setContentHandler, every event up
        // to and including the matching brand end tag goes to that child, which pops "brand" and
        // reinstalls this handler.
        if (qName.equals("brand")) {
            startBrand(attributes);
            path.push("brand");
            ListProductFilterBrandHandler childHandler = new ListProductFilterBrandHandler(path, attributes, parser, this);
            parser.setContentHandler(childHandler);
        }

        // Same hand-over for filter_group: push the name, build the child with this handler as
        // parent, and let it run until the filter_group end tag.
        if (qName.equals("filter_group")) {
            startFilterGroup(attributes);
            path.push("filter_group");
            ListProductFilterFilterGroupHandler childHandler = new ListProductFilterFilterGroupHandler(path, attributes, parser, this);
            parser.setContentHandler(childHandler);
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // End tags of the brand and filter_group children are handled by the child handlers, so
        // only this element's own end tag is checked here.
        if (qName.equals("list_product_filter")) {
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
        // Appends each characters chunk to text.
        this.text += new String(ch, start, length);
    }
}
