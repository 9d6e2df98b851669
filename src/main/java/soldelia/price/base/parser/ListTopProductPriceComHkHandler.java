/*
 * Holds the TPriceComHk for one price_com_hk element and passes its status and list_top_product
 * children to their own handlers. For each child it pushes the tag name on the shared path and
 * installs the handler on the parser. The list handler attaches its TListTopProduct here through
 * getPriceComHk. On the closing price_com_hk tag it pops its own path entry and reinstalls the
 * parent, which ListTopProductParser passes as itself.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListTopProductPriceComHkHandler extends DefaultHandler {

    private String text;
    TPriceComHk priceComHkObject = new TPriceComHk();
    private Stack<String> path;
    private DefaultHandler parent;
    private SAXParser parser;

    public ListTopProductPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent)
        throws SAXException
    {
        this.path = path;
        this.parent = parent;
        this.parser = parser;


        start(attributes);
    }

    public void start(Attributes attributes)
        throws SAXException
    {
    }

    public void end()
        throws SAXException
    {
    }

    public void startStatus(Attributes attributes)
        throws SAXException
    {
    }

    public void startListTopProduct(Attributes attributes)
        throws SAXException
    {
    }

    public String getText()
    {
        return text.toString().trim();
    }

    public TPriceComHk getPriceComHk()
    {
        return priceComHkObject;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException
    {
        // Reset on every start tag; text outside the two delegated children is never read here.
        text = "";
        // Child elements other than status and list_top_product only reset the buffer.
        if (qName.equals("status"))
        {
            startStatus(attributes);
            path.push("status");
            ListTopProductStatusHandler childHandler = new ListTopProductStatusHandler(path, attributes, parser, this);
            parser.setContentHandler(childHandler);
            return;
        } else
        if (qName.equals("list_top_product"))
        {
            startListTopProduct(attributes);
            path.push("list_top_product");
            ListTopProductListTopProductHandler childHandler = new ListTopProductListTopProductHandler(path, attributes, parser, this);
            parser.setContentHandler(childHandler);
            return;
        }
    }

    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
        // Any other end tag arriving here is ignored; only this one returns control upward.
        if (qName.equals("price_com_hk"))
        {
            end();
            path.pop();
            parser.setContentHandler(parent);
            return;
        }
    }

    public void characters(char ch[], int start, int length)
    {
        // SAX may deliver one text run in several chunks, so they are appended.
        text += new String(ch, start, length);
    }
}
