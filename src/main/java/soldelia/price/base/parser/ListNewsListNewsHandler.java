/*
 * Fills a TListNews from a list_news element. Total and page_no are copied as trimmed text, and
 * each news_item goes to a new ListNewsNewsItemHandler that appends its item to this list. These
 * handlers share the path stack and the parser. Each pushes an element name before switching
 * handler, and the handler for that element pops it on its end tag. At the list_news end tag the
 * list is set on the parent's TPriceComHk and the parent regains control.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TListNews;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListNewsListNewsHandler extends DefaultHandler {
    private Stack<String> path;
    private String text;
    private SAXParser parser;
    private ListNewsPriceComHkHandler parentPriceComHk = null;

    public ListNewsListNewsHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListNewsPriceComHkHandler parent) throws SAXException {
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
        start(attributes);
    }

    /**
     * There is one per list_news element; child handlers add news items to it while it is still
     * being filled.
     */
    TListNews listNewsObject = new TListNews();

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startTotal(Attributes attributes) throws SAXException {
    }

    public void endTotal() throws SAXException {
        listNewsObject.setTotal(getText());

    }

    public void startPageNo(Attributes attributes) throws SAXException {
    }

    public void endPageNo() throws SAXException {
        listNewsObject.setPageNo(getText());

    }

    public void startNewsItem(Attributes attributes) throws SAXException {
    }

    public void endPriceComHk() throws SAXException {
        this.parentPriceComHk.getPriceComHk().setListNews(getListNews());

    }


    public String getText() {
        return this.text.toString().trim();
    }

    public TListNews getListNews() {
        return this.listNewsObject;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        this.text = "";
        if (qName.equals("total"))
            startTotal(attributes);
        if (qName.equals("page_no"))
            startPageNo(attributes);
        // Inside a news_item this handler gets no events; it resumes only after the item handler
        // sees the news_item end tag.
        if (qName.equals("news_item")) {
            startNewsItem(attributes);
            this.path.push("news_item");
            ListNewsNewsItemHandler childHandler = new ListNewsNewsItemHandler(this.path, attributes, this.parser, this);
            this.parser.setContentHandler(childHandler);
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("total"))
            endTotal();
        if (qName.equals("page_no"))
            endPageNo();

        // Total and page_no are stored as strings; they are never parsed as numbers here.
        if (qName.equals("list_news")) {
            if (this.parentPriceComHk != null)
                endPriceComHk();
            end();
            this.path.pop();
            if (this.parentPriceComHk != null) {
                this.parser.setContentHandler(this.parentPriceComHk);
            }
        }
    }

    public void characters(char[] ch, int start, int length) {
        this.text += new String(ch, start, length);
    }
}
