/*
 * Builds a TFilterGroup from one filter_group element. Its group_name text becomes the name, and
 * each nested filter element is parsed by a child ListProductFilterFilterHandler that adds its
 * TFilter to this group. The list_product_filter handler activates this handler, this handler
 * activates one filter handler per filter start tag, and each child hands control back at its own
 * end tag. At the filter_group end tag, the finished group is passed to the parent's
 * addFilterGroup and control moves back up.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TFilterGroup;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductFilterFilterGroupHandler extends DefaultHandler {
    private String text;
    private ListProductFilterListProductFilterHandler parentListProductFilter = null;

    /**
     * Filters are added to this object by child handlers through getFilterGroup; group_name is set
     * here.
     */
    TFilterGroup filterGroupObject = new TFilterGroup();

    private Stack<String> path;

    private SAXParser parser;

    /**
     * Non-empty constructor
     *
     * @param attributes The specified or defaulted attributes.
     * @throws org.xml.sax.SAXException If the start handling fails
     */
    public ListProductFilterFilterGroupHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductFilterListProductFilterHandler parent) throws SAXException {
        this.path = path;
        this.parentListProductFilter = parent;
        this.parser = parser;
        start(attributes);
    }

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startGroupName(Attributes attributes) throws SAXException {
    }

    /**
     * Stores the trimmed text collected since the group_name start tag.
     */
    public void endGroupName() throws SAXException {
        filterGroupObject.setGroupName(getText());
    }

    public void startFilter(Attributes attributes) throws SAXException {
    }

    public void endListProductFilter() throws SAXException {
        // By the filter_group end tag every nested filter handler has already finished, so the
        // group passed on holds all of its filters.
        parentListProductFilter.getListProductFilter().addFilterGroup(getFilterGroup());
    }

    public String getText() {
        return text.toString().trim();
    }

    public TFilterGroup getFilterGroup() {
        return filterGroupObject;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        text = "";

        if (qName.equals("group_name")) {
            startGroupName(attributes);
        }

        // The name is pushed before the child is built, so while the child runs the stack reads
        // price_com_hk, list_product_filter, filter_group, filter. The child pops the name at the
        // filter end tag. After setContentHandler, this handler does not see the filter's inner
        // elements or its end tag.
        if (qName.equals("filter")) {
            startFilter(attributes);
            path.push("filter");
            ListProductFilterFilterHandler childHandler = new ListProductFilterFilterHandler(path, attributes, parser, this);
            parser.setContentHandler(childHandler);
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("group_name")) {
            endGroupName();
        }

        // Only this element's own end tag reaches here with this name, because filter end tags go
        // to the child handler.
        if (qName.equals("filter_group")) {
            if (parentListProductFilter != null) {
                endListProductFilter();
            }
            end();
            path.pop();
            if (parentListProductFilter != null) {
                parser.setContentHandler(parentListProductFilter);
            }
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // Accumulates text that may arrive in several pieces.
        this.text += new String(ch, start, length);
    }
}
