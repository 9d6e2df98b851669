/*
 * Builds a TBrand from the brand_id and display_name children of one brand element and adds it to
 * the enclosing list_product_filter result. The list_product_filter handler pushes "brand" on the
 * shared path, creates this handler and installs it as content handler. Events inside the brand
 * therefore come here until the brand end tag. That end tag triggers the add, pops the path and
 * restores the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TBrand;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductFilterBrandHandler extends DefaultHandler {
    private String text;
    private ListProductFilterListProductFilterHandler parentListProductFilter = null;

    /**
     * A fresh handler, and with it a fresh TBrand, is created for every brand start tag, so
     * repeated brands give separate objects.
     */
    TBrand brandObject = new TBrand();

    private Stack<String> path;

    private SAXParser parser;

    /**
     * Non-empty constructor
     *
     * @param attributes The specified or defaulted attributes.
     * @throws org.xml.sax.SAXException If the start handling fails
     */
    public ListProductFilterBrandHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductFilterListProductFilterHandler parent) throws SAXException {
        this.path = path;
        this.parentListProductFilter = parent;
        this.parser = parser;
        start(attributes);
    }

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startBrandId(Attributes attributes) throws SAXException {
    }

    public void endBrandId() throws SAXException {
        brandObject.setBrandId(getText());
    }

    public void startDisplayName(Attributes attributes) throws SAXException {
    }

    public void endDisplayName() throws SAXException {
        brandObject.setDisplayName(getText());
    }

    public void endListProductFilter() throws SAXException {
        // Runs only with a non-null parent and hands this brand to addBrand once, at the brand end
        // tag, after both of its fields have been set.
        parentListProductFilter.getListProductFilter().addBrand(getBrand());
    }

    public String getText() {
        return text.toString().trim();
    }

    public TBrand getBrand() {
        return brandObject;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Each child's text starts empty, so brand_id and display_name each store only their own
        // content.
        text = "";

        if (qName.equals("brand_id")) {
            startBrandId(attributes);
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
        if (qName.equals("brand_id")) {
            endBrandId();
        }

        if (qName.equals("display_name")) {
            endDisplayName();
        }

        // The order matters: the brand is added, the path entry for "brand" is popped, and only
        // then does the parent become the content handler again. A null parent skips both the add
        // and the switch back.
        if (qName.equals("brand")) {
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
        // Appends each chunk, because one text node may arrive over several calls.
        this.text += new String(ch, start, length);
    }
}
