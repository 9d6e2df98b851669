/*
 * Fills the TPriceComHk for the price_com_hk element of a product-sorting response, delegating
 * each status and sort child to its own handler. On those start tags it pushes the name on the
 * shared path stack, creates the child with itself as parent, and gives the child the parser. The
 * children write into this handler's TPriceComHk and reinstall this handler when they close. The
 * closing price_com_hk tag pops the path and reinstalls the parent; ListProductSortingParser
 * creates this handler with itself as that parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductSortingPriceComHkHandler extends DefaultHandler
{
    private String text;
    /**
     * Filled by child handlers: the status goes through setStatus, and each sort element's TSort
     * goes to addSort.
     */
    TPriceComHk priceComHkObject = new TPriceComHk();
    private Stack<String> path;
    private DefaultHandler parent;
    private SAXParser parser;

    public ListProductSortingPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent)
        throws SAXException
    {
        super();
        this.path = path;
        this.parent = parent;
        this.parser = parser;
        this.start(attributes);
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

    public void startSort(Attributes attributes)
        throws SAXException 
    {
    }

    public String getText() 
    {
        return this.text.toString().trim();
    }

    public TPriceComHk getPriceComHk()
    {
        return this.priceComHkObject;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) 
        throws SAXException
    {
        this.text = "";        

        if (qName.equals("status"))
        {
            this.startStatus(attributes);
            path.push("status");
            ListProductSortingStatusHandler childHandler = 
                new ListProductSortingStatusHandler(path, attributes, this.parser, this);
            this.parser.setContentHandler(childHandler);
        }
        
        if (qName.equals("sort"))
        {
            this.startSort(attributes);
            // Each sort element gets a new handler and TSort, so repeated sort siblings produce
            // separate objects.
            path.push("sort");
            ListProductSortingSortHandler childHandler = 
                new ListProductSortingSortHandler(path, attributes, this.parser, this);
            this.parser.setContentHandler(childHandler);
        }
    }

    public void endElement(String uri, String localName, String qName) 
        throws SAXException
    {
        if (qName.equals("price_com_hk")) 
        {
            this.end();
            // Pops price_com_hk, which ListProductSortingParser pushed after creating this
            // handler.
            path.pop();
            this.parser.setContentHandler(parent);
        }
    }

    public void characters(char[] buffer, int start, int length) 
    {
        this.text += new String(buffer, start, length);
    }
}
