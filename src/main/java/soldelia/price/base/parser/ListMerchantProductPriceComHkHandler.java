/*
 * Handles the contents of price_com_hk by holding the TPriceComHk that child handlers fill and
 * passing control to a child for each status or list_merchant_product element. For each such start
 * tag, it pushes the element name onto the shared path stack, builds the child with this handler
 * as parent and installs that child on the parser. At the price_com_hk end tag, it pops its own
 * path entry and returns the parser to the handler that created it.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListMerchantProductPriceComHkHandler extends DefaultHandler {
    private String text;
    TPriceComHk priceComHkObject = new TPriceComHk();
    private Stack<String> path;
    /**
     * Typed as DefaultHandler so that any creator can be reinstalled at the end tag;
     * ListMerchantProductParser passes itself.
     */
    private DefaultHandler parent;
    private SAXParser parser;

    public ListMerchantProductPriceComHkHandler(
            Stack<String> path,
            Attributes attributes, 
            SAXParser parser,
            DefaultHandler parent
        ) throws SAXException {
        this.path = path;
        this.parent = parent;
        this.parser = parser;
        start(attributes);
    }

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startStatus(Attributes attributes) throws SAXException {
    }

    public void startListMerchantProduct(Attributes attributes) throws SAXException {
    }

    public String getText() {
        return text.toString().trim();
    }

    public TPriceComHk getPriceComHk() {
        return priceComHkObject;
    }

    /**
     * The push happens before the child is built, so the path already names the element while the
     * child's constructor runs its start hook.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        text = "";
        if (qName.equals(  "status" ) ) {
            this.startStatus(attributes);
            path.push("status");
            ListMerchantProductStatusHandler childHandler = new ListMerchantProductStatusHandler(path, attributes, parser, this);
            this.parser.setContentHandler(childHandler);
        }

        if (qName.equals(  "list_merchant_product" ) ) {
            this.startListMerchantProduct(attributes);
            path.push("list_merchant_product");
            ListMerchantProductListMerchantProductHandler childHandler = new ListMerchantProductListMerchantProductHandler(path, attributes, parser, this);
            this.parser.setContentHandler(childHandler);
        }

    }

    /**
     * Only the price_com_hk end tag acts. While a child is installed, this handler receives no
     * events at all.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ( qName.equals(   "price_com_hk"    )   ) {
            this.end();
            path.pop();
            this.parser.setContentHandler(this.parent);
        }
    }

    public void characters(char[] ch, int start, int length) {
        this.text += new String(ch, start, length);
    }
}
