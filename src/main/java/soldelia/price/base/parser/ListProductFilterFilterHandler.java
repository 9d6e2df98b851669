/*
 * Fills a TFilter from the filter_id and display_name children of one filter element and adds it
 * to the enclosing filter group. It is the innermost handler in the list_product_filter chain:
 * ListProductFilterFilterGroupHandler pushes "filter", creates it and installs it, and the filter
 * end tag returns control. display_name is also read by the brand handler, but only the active
 * handler receives events, so each name lands in the right object.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TFilter;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductFilterFilterHandler extends DefaultHandler {
    private String text;
    private ListProductFilterFilterGroupHandler parentFilterGroup = null;

    /**
     * One TFilter per filter element, because the group handler creates a new instance of this
     * handler for each filter start tag.
     */
    TFilter filterObject = new TFilter();

    private Stack<String> path;

    private SAXParser parser;

    /**
     * Non-empty constructor
     *
     * @param attributes The specified or defaulted attributes.
     * @throws org.xml.sax.SAXException If the start handling fails
     */
    public ListProductFilterFilterHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductFilterFilterGroupHandler parent) throws SAXException {
        // Stores the shared path stack, the parser and the owning group handler, then calls the
        // empty start hook.
        this.path = path;
        this.parentFilterGroup = parent;
        this.parser = parser;
        start(attributes);
    }

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startFilterId(Attributes attributes) throws SAXException {
    }

    public void endFilterId() throws SAXException {
        filterObject.setFilterId(getText());
    }

    public void startDisplayName(Attributes attributes) throws SAXException {
    }

    public void endDisplayName() throws SAXException {
        filterObject.setDisplayName(getText());
    }

    public void endFilterGroup() throws SAXException {
        // Adds this filter to the group held by the parent handler, so the group already contains
        // it when its own end tag arrives.
        parentFilterGroup.getFilterGroup().addFilter(getFilter());
    }

    public String getText() {
        return text.toString().trim();
    }

    public TFilter getFilter() {
        return filterObject;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Clears the text so each child element's value is collected from its own start tag
        // onward.
        text = "";

        if (qName.equals("filter_id")) {
            startFilterId(attributes);
        }

        if (qName.equals("display_name")) {
            startDisplayName(attributes);
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("filter_id")) {
            endFilterId();
        }

        if (qName.equals("display_name")) {
            endDisplayName();
        }

        // The filter end tag adds the filter, runs the end hook, pops "filter" and restores the
        // group handler. Without a parent, the path is still popped but events stay here.
        if (qName.equals("filter")) {
            if (parentFilterGroup != null) {
                endFilterGroup();
            }
            end();
            path.pop();
            if (parentFilterGroup != null) {
                parser.setContentHandler(parentFilterGroup);
            }
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // Text nodes may come in several calls, so chunks are concatenated: "Col" and "our" give
        // "Colour".
        this.text += new String(ch, start, length);
    }
}
