/*
 * Reads one sort element of a product-sorting response into a TSort, taking sort_id and
 * display_name as trimmed text. When sort closes, it passes the TSort to the parent's addSort,
 * pops the shared path stack and reinstalls the parent. The parent can then start a new handler
 * for the next sort sibling.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TSort;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductSortingSortHandler extends DefaultHandler
{
    /**
     * Text of the current leaf element. It is cleared at each start tag and appended to by
     * characters.
     */
    private String text;
    private ListProductSortingPriceComHkHandler parentPriceComHk = null;
    TSort sortObject = new TSort();
    private Stack<String> path;
    private SAXParser parser;

    public ListProductSortingSortHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductSortingPriceComHkHandler parent)
        throws SAXException
    {
        super();
        this.path = path;
        this.parentPriceComHk = parent;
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

    public void startSortId(Attributes attributes)
        throws SAXException 
    {
    }

    public void endSortId() 
        throws SAXException 
    {
        // Trimmed text is stored as is, so "<sort_id> 10 </sort_id>" becomes "10".
        this.sortObject.setSortId(this.getText());
    }

    public void startDisplayName(Attributes attributes)
        throws SAXException 
    {
    }

    public void endDisplayName() 
        throws SAXException 
    {
        this.sortObject.setDisplayName(this.getText());
    }

    public void endPriceComHk()
        throws SAXException 
    {
        // Called only with a non-null parent. Each sort element's object is added separately, one
        // per handler.
        this.parentPriceComHk.getPriceComHk().addSort(this.getSort());
    }

    public String getText() 
    {
        return this.text.toString().trim();
    }

    public TSort getSort()
    {
        return this.sortObject;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) 
        throws SAXException
    {
        this.text = "";        

        if (qName.equals("sort_id"))
        {
            this.startSortId(attributes);
        }
        
        if (qName.equals("display_name"))
        {
            this.startDisplayName(attributes);
        }
    }

    public void endElement(String uri, String localName, String qName) 
        throws SAXException
    {
        if (qName.equals("sort_id"))
        {
            this.endSortId();
        }
        
        if (qName.equals("display_name"))
        {
            this.endDisplayName();
        }
            
        
        // The sort is added to the parent first, then the path is popped, then the parent is
        // reinstalled. Starting from [price_com_hk, sort], pushed by the root parser and the
        // parent, the path returns to [price_com_hk].
        if (qName.equals("sort")) 
        {
            if (this.parentPriceComHk != null)
            {
                this.endPriceComHk();
            }
            this.end();
            path.pop();
            // With a null parent, the parser stays on this handler for the rest of the document.
            if (this.parentPriceComHk != null)
            {
                this.parser.setContentHandler(this.parentPriceComHk);
            }
        }
    }

    public void characters(char[] buffer, int start, int length) 
    {
        // Concatenates text that SAX delivers in pieces within one element.
        this.text += new String(buffer, start, length);
    }
}
