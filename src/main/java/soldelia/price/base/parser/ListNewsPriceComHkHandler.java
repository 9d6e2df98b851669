/*
 * Handles the contents of price_com_hk for the news-list parse and owns the TPriceComHk result. On
 * a status or list_news start tag it pushes that name on the shared path stack, creates the child
 * handler with itself as parent and gives it the parser. The child stores its part here and
 * switches back when its element ends. At the price_com_hk end tag it pops the stack and returns
 * the parser to its parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListNewsPriceComHkHandler extends DefaultHandler {
    private Stack<String> path;
    private String text;
    private SAXParser parser;
    private DefaultHandler parent;

    public ListNewsPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException {
        this.path = path;
        this.parent = parent;
        this.parser = parser;
        start(attributes);
    }

    /**
     * Children keep adding to this object while the parse runs, so it is complete only after the
     * price_com_hk end tag.
     */
    TPriceComHk priceComHkObject = new TPriceComHk();

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startStatus(Attributes attributes) throws SAXException {
    }


    public void startListNews(Attributes attributes) throws SAXException {
    }


    public String getText() {
        return this.text.toString().trim();
    }

    public TPriceComHk getPriceComHk() {
        return this.priceComHkObject;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        this.text = "";
        if (qName.equals("status")) {
            startStatus(attributes);
            this.path.push("status");
            ListNewsStatusHandler childHandler = new ListNewsStatusHandler(this.path, attributes, this.parser, this);
            this.parser.setContentHandler(childHandler);
        }
        if (qName.equals("list_news")) {
            startListNews(attributes);
            this.path.push("list_news");
            ListNewsListNewsHandler childHandler = new ListNewsListNewsHandler(this.path, attributes, this.parser, this);
            this.parser.setContentHandler(childHandler);
        }
    }

    /**
     * Other end tags reach this handler only for elements with no child handler, and they are
     * ignored.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("price_com_hk")) {
            end();
            this.path.pop();
            this.parser.setContentHandler(this.parent);
        }
    }

    public void characters(char[] ch, int start, int length) {
        this.text += new String(ch, start, length);
    }
}
