/*
 * Builds the TPriceComHk for one price_com_hk element by handing its status and option_group
 * children to their own handlers. For each child it pushes the tag name on the shared path,
 * installs the child handler on the parser, and gets control back when the child sees its own end
 * tag. On the closing price_com_hk tag it pops its own path entry and reinstalls the parent
 * handler.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSortOptionPriceComHkHandler extends DefaultHandler {

    private String text;
    /**
     * Filled by child handlers through getPriceComHk; the status handler stores its TStatus here
     * when status closes.
     */
    TPriceComHk priceComHkObject = new TPriceComHk();
    private Stack<String> path;
    private DefaultHandler parent;
    private SAXParser parser;

    public ListSortOptionPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent)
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

    public void startOptionGroup(Attributes attributes)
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
        // Each start tag clears the buffer, so getText holds only text since the latest start tag;
        // before the first one, text is null.
        text = "";
        if (qName.equals("status"))
        {
            startStatus(attributes);
            path.push("status");
            ListSortOptionStatusHandler childHandler = new ListSortOptionStatusHandler(path, attributes, parser, this);
            parser.setContentHandler(childHandler);
            return;
        }
        if (qName.equals("option_group"))
        {
            startOptionGroup(attributes);
            path.push("option_group");
            ListSortOptionOptionGroupHandler childHandler = new ListSortOptionOptionGroupHandler(path, attributes, parser, this);
            parser.setContentHandler(childHandler);
            return;
        }
    }

    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
        // Only price_com_hk hands control back; other end tags reaching this handler are ignored.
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
        text += new String(ch, start, length);
    }
}
