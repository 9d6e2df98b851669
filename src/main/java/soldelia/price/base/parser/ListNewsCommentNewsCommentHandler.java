/*
 * Collects one news_comment element into a TNewsComment and adds it to the enclosing list
 * handler's result. The parent creates this handler at the news_comment start tag and makes it the
 * parser's content handler, so it receives only the events inside that element. Each leaf's end
 * tag copies its trimmed text into the matching setter. At the news_comment end tag the comment is
 * added to the parent's list, the shared path stack is popped and the parent is made content
 * handler again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TNewsComment;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListNewsCommentNewsCommentHandler extends DefaultHandler {
    private Stack<String> path;
    private String text;
    private SAXParser parser;
    /**
     * May be null; then the finished comment is attached nowhere and the parser keeps sending
     * events here after news_comment ends.
     */
    private ListNewsCommentListNewsCommentHandler parentListNewsComment = null;

    public ListNewsCommentNewsCommentHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListNewsCommentListNewsCommentHandler parent) throws SAXException {
        this.path = path;
        this.parentListNewsComment = parent;
        this.parser = parser;
        start(attributes);
    }

    /**
     * A new handler is built for every news_comment element, so each comment gets its own object.
     * Field initializers run before the constructor body, so the object already exists when start
     * is called.
     */
    TNewsComment newsCommentObject = new TNewsComment();

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startCommentId(Attributes attributes) throws SAXException {
    }

    public void endCommentId() throws SAXException {
        newsCommentObject.setCommentId(getText());

    }

    public void startAccountType(Attributes attributes) throws SAXException {
    }

    public void endAccountType() throws SAXException {
        newsCommentObject.setAccountType(getText());

    }

    public void startAccountName(Attributes attributes) throws SAXException {
    }

    public void endAccountName() throws SAXException {
        newsCommentObject.setAccountName(getText());

    }

    public void startCommentContent(Attributes attributes) throws SAXException {
    }

    public void endCommentContent() throws SAXException {
        newsCommentObject.setCommentContent(getText());

    }

    public void startCommentDate(Attributes attributes) throws SAXException {
    }

    public void endCommentDate() throws SAXException {
        newsCommentObject.setCommentDate(getText());

    }

    public void startCommentDateDisplay(Attributes attributes) throws SAXException {
    }

    public void endCommentDateDisplay() throws SAXException {
        newsCommentObject.setCommentDateDisplay(getText());

    }

    public void endListNewsComment() throws SAXException {
        this.parentListNewsComment.getListNewsComment().addNewsComment(getNewsComment());

    }


    /**
     * Text is reset at each start tag, so only characters since the latest one count. For
     * <comment_id> 42 </comment_id> the buffer holds " 42 " and this returns "42".
     */
    public String getText() {
        return this.text.toString().trim();
    }

    public TNewsComment getNewsComment() {
        return this.newsCommentObject;
    }

    /**
     * Names are matched on qName, which includes any namespace prefix.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        this.text = "";
        if (qName.equals("comment_id"))
            startCommentId(attributes);
        if (qName.equals("account_type"))
            startAccountType(attributes);
        if (qName.equals("account_name"))
            startAccountName(attributes);
        if (qName.equals("comment_content"))
            startCommentContent(attributes);
        if (qName.equals("comment_date"))
            startCommentDate(attributes);
        if (qName.equals("comment_date_display"))
            startCommentDateDisplay(attributes);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("comment_id"))
            endCommentId();
        if (qName.equals("account_type"))
            endAccountType();
        if (qName.equals("account_name"))
            endAccountName();
        if (qName.equals("comment_content"))
            endCommentContent();
        if (qName.equals("comment_date"))
            endCommentDate();
        if (qName.equals("comment_date_display"))
            endCommentDateDisplay();

        // The comment is attached before the pop and the handler switch, so the parent's list
        // already holds it when the parent gets the next event.
        if (qName.equals("news_comment")) {
            if (this.parentListNewsComment != null)
                endListNewsComment();
            end();
            this.path.pop();
            if (this.parentListNewsComment != null) {
                this.parser.setContentHandler(this.parentListNewsComment);
            }
        }
    }


    public void characters(char[] ch, int start, int length) {
        this.text += new String(ch, start, length);
    }
}
