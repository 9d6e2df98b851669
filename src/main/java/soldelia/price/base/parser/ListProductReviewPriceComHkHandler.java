/*
 * Fills the TPriceComHk for the price_com_hk element of a product-review response, in a SAX parse
 * where one shared parser swaps content handlers as elements nest. On a status or
 * list_product_review start tag it pushes that name on the shared path stack, builds the matching
 * child handler with itself as parent, and hands the parser to that child. The child fills this
 * handler's TPriceComHk and then returns control. The closing price_com_hk tag pops the path and
 * gives the parser back to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductReviewPriceComHkHandler extends DefaultHandler
{
    private String text;
    /**
     * Child handlers write into this object through getPriceComHk. It is created with the handler,
     * so each price_com_hk element gets its own.
     */
    TPriceComHk priceComHkObject = new TPriceComHk();
    private Stack<String> path;
    private DefaultHandler parent;
    private SAXParser parser;

    public ListProductReviewPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent)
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

    public void startListProductReview(Attributes attributes)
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
            ListProductReviewStatusHandler childHandler = 
                new ListProductReviewStatusHandler(path, attributes, this.parser, this);
            // The child is built before the switch, so its constructor runs start with this
            // element's attributes. Every later event, including the child's own end tag, then
            // goes to the child until it reinstalls this handler.
            this.parser.setContentHandler(childHandler);
        }
        
        if (qName.equals("list_product_review"))
        {
            this.startListProductReview(attributes);
            path.push("list_product_review");
            ListProductReviewListProductReviewHandler childHandler = 
                new ListProductReviewListProductReviewHandler(path, attributes, this.parser, this);
            this.parser.setContentHandler(childHandler);
        }
    }

    public void endElement(String uri, String localName, String qName) 
        throws SAXException
    {
        if (qName.equals("price_com_hk")) 
        {
            this.end();
            // Keeps the shared path stack in step with nesting by removing the top entry as this
            // element closes.
            path.pop();
            this.parser.setContentHandler(parent);
        }
    }

    public void characters(char[] buffer, int start, int length) 
    {
        this.text += new String(buffer, start, length);
    }
}
