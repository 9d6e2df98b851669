/*
 * Builds one TNewsItem from a news_item element and appends it to the enclosing TListNews.
 * ListNewsListNewsHandler creates a new instance at every news_item start tag and hands it the
 * parser, so each item gets its own object. Seven leaf elements, from news_id to medium_image_url,
 * are copied as trimmed text through their end hooks; the start hooks are empty. At the news_item
 * end tag the item is appended, the shared path stack is popped and the parent handler is
 * reinstated.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TNewsItem;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListNewsNewsItemHandler extends DefaultHandler {
    private Stack<String> path;
    private String text;
    private SAXParser parser;
    /**
     * When null, the item is built but attached nowhere, and the parser keeps sending events to
     * this handler.
     */
    private ListNewsListNewsHandler parentListNews = null;

    public ListNewsNewsItemHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListNewsListNewsHandler parent) throws SAXException {
        this.path = path;
        this.parentListNews = parent;
        this.parser = parser;
        start(attributes);
    }

    /**
     * Initialized before the constructor body runs, so start already sees an empty item.
     */
    TNewsItem newsItemObject = new TNewsItem();

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startNewsId(Attributes attributes) throws SAXException {
    }

    public void endNewsId() throws SAXException {
        newsItemObject.setNewsId(getText());

    }

    public void startTitle(Attributes attributes) throws SAXException {
    }

    public void endTitle() throws SAXException {
        newsItemObject.setTitle(getText());

    }

    public void startDesc(Attributes attributes) throws SAXException {
    }

    public void endDesc() throws SAXException {
        newsItemObject.setDesc(getText());

    }

    public void startPubDate(Attributes attributes) throws SAXException {
    }

    public void endPubDate() throws SAXException {
        newsItemObject.setPubDate(getText());

    }

    public void startPubDateDisplay(Attributes attributes) throws SAXException {
    }

    public void endPubDateDisplay() throws SAXException {
        newsItemObject.setPubDateDisplay(getText());

    }

    public void startSmallImageUrl(Attributes attributes) throws SAXException {
    }

    public void endSmallImageUrl() throws SAXException {
        newsItemObject.setSmallImageUrl(getText());

    }

    public void startMediumImageUrl(Attributes attributes) throws SAXException {
    }

    public void endMediumImageUrl() throws SAXException {
        newsItemObject.setMediumImageUrl(getText());

    }

    public void endListNews() throws SAXException {
        this.parentListNews.getListNews().addNewsItem(getNewsItem());

    }


    /**
     * Only characters since the latest start tag count, so <title> Hello </title> yields "Hello".
     * A start tag this handler does not know also resets the buffer.
     */
    public String getText() {
        return this.text.toString().trim();
    }

    public TNewsItem getNewsItem() {
        return this.newsItemObject;
    }

    /**
     * Each name is tested separately, without else-if; the names are distinct, so at most one hook
     * runs.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        this.text = "";
        if (qName.equals("news_id"))
            startNewsId(attributes);
        if (qName.equals("title"))
            startTitle(attributes);
        if (qName.equals("desc"))
            startDesc(attributes);
        if (qName.equals("pub_date"))
            startPubDate(attributes);
        if (qName.equals("pub_date_display"))
            startPubDateDisplay(attributes);
        if (qName.equals("small_image_url"))
            startSmallImageUrl(attributes);
        if (qName.equals("medium_image_url"))
            startMediumImageUrl(attributes);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("news_id"))
            endNewsId();
        if (qName.equals("title"))
            endTitle();
        if (qName.equals("desc"))
            endDesc();
        if (qName.equals("pub_date"))
            endPubDate();
        if (qName.equals("pub_date_display"))
            endPubDateDisplay();
        if (qName.equals("small_image_url"))
            endSmallImageUrl();
        if (qName.equals("medium_image_url"))
            endMediumImageUrl();

        // The item is appended first so the list holds it before the parent sees any later
        // sibling.
        if (qName.equals("news_item")) {
            if (this.parentListNews != null)
                endListNews();
            end();
            this.path.pop();
            if (this.parentListNews != null) {
                this.parser.setContentHandler(this.parentListNews);
            }
        }
    }

    public void characters(char[] ch, int start, int length) {
        this.text += new String(ch, start, length);
    }
}
