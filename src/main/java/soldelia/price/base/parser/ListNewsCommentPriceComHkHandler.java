/*
 * Handles the contents of the price_com_hk root element for the news-comment parse and owns the
 * TPriceComHk result. On a status or list_news_comment start tag it pushes the name onto the
 * shared path stack, builds the matching child handler with itself as parent and gives that child
 * the parser. The children fill in this object and switch back on their own end tags. At the
 * price_com_hk end tag it pops the stack and restores its parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListNewsCommentPriceComHkHandler extends DefaultHandler {
    private Stack<String> path;
    private String text;
    private SAXParser parser;
    /**
     * Typed as DefaultHandler so control can return to any root handler; the parser passes itself.
     */
    private DefaultHandler parent;

    public ListNewsCommentPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException {
        this.path = path;
        this.parent = parent;
        this.parser = parser;
        start(attributes);
    }

    TPriceComHk priceComHkObject = new TPriceComHk();

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startStatus(Attributes attributes) throws SAXException {
    }


    public void startListNewsComment(Attributes attributes) throws SAXException {
    }


    public String getText() {
        return this.text.toString().trim();
    }

    public TPriceComHk getPriceComHk() {
        return this.priceComHkObject;
    }

    /**
     * The hooks run before the push and the handler switch, so they see the stack without the
     * child's name.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        this.text = "";
        if (qName.equals("status")) {
            startStatus(attributes);
            this.path.push("status");
            ListNewsCommentStatusHandler childHandler = new ListNewsCommentStatusHandler(this.path, attributes, this.parser, this);
            this.parser.setContentHandler(childHandler);
        }
        if (qName.equals("list_news_comment")) {
            startListNewsComment(attributes);
            this.path.push("list_news_comment");
            ListNewsCommentListNewsCommentHandler childHandler = new ListNewsCommentListNewsCommentHandler(this.path, attributes, this.parser, this);
            this.parser.setContentHandler(childHandler);
        }
    }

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
