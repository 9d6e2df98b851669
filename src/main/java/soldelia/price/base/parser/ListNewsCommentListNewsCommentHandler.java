/*
 * Builds a TListNewsComment from a list_news_comment element: the total and page_no text go into
 * its fields, and each news_comment child is delegated to a ListNewsCommentNewsCommentHandler
 * built with this handler as parent. Delegation pushes news_comment onto the shared path stack and
 * installs the child, so this handler receives no events while the child is installed. At the
 * list_news_comment end tag, it attaches the object to the parent's TPriceComHk, pops its path
 * entry and reinstalls the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TListNewsComment;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListNewsCommentListNewsCommentHandler extends DefaultHandler {
    private String text;
    private ListNewsCommentPriceComHkHandler parentPriceComHk = null;
    /**
     * One object per handler: total and page_no are written into it as they close, and it reaches
     * the parent only at the list_news_comment end tag.
     */
    TListNewsComment listNewsCommentObject = new TListNewsComment();
    private Stack<String> path;
    private SAXParser parser;

    public ListNewsCommentListNewsCommentHandler(
            Stack<String> path,
            Attributes attributes,
            SAXParser parser,
            ListNewsCommentPriceComHkHandler parent
        ) throws SAXException {
        this.path = path;
        this.parentPriceComHk = parent;
        this.parser = parser;
        start(attributes);
    }

    public void start(Attributes attributes) throws SAXException {
    }

    public void end() throws SAXException {
    }

    public void startTotal(Attributes attributes) throws SAXException {
    }

    /**
     * Total and page number stay strings; <total> 35 </total> stores "35".
     */
    public void endTotal() throws SAXException {
        listNewsCommentObject.setTotal(this.getText());
    }

    public void startPageNo(Attributes attributes) throws SAXException {
    }

    public void endPageNo() throws SAXException {
        listNewsCommentObject.setPageNo(this.getText());
    }

    public void startNewsComment(Attributes attributes) throws SAXException {
    }

    public void endPriceComHk() throws SAXException {
        parentPriceComHk.getPriceComHk().setListNewsComment(this.getListNewsComment());
    }

    public String getText() {
        return text.toString().trim();
    }

    public TListNewsComment getListNewsComment() {
        return listNewsCommentObject;
    }

    /**
     * Clears the buffer on every start tag, so the text of total or page_no is only what follows
     * its own start tag.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        text = "";
        if (qName.equals(  "total" ) ) {
            this.startTotal(attributes);
        }

        if (qName.equals(  "page_no" ) ) {
            this.startPageNo(attributes);
        }

        // Push, build, then install: the child gets the same path stack and parser that this
        // handler uses, plus a reference back to this handler.
        if (qName.equals(  "news_comment" ) ) {
            this.startNewsComment(attributes);
            path.push("news_comment");
            ListNewsCommentNewsCommentHandler childHandler = new ListNewsCommentNewsCommentHandler(path, attributes, parser, this);
            this.parser.setContentHandler(childHandler);
        }

    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ( qName.equals(   "total"    )   ) this.endTotal();
        if ( qName.equals(   "page_no"    )   ) this.endPageNo();
        // Only the list_news_comment end tag triggers the hand-back. It attaches the object, pops
        // one path entry, then reinstalls the parent. With a null parent, nothing is attached and
        // the parser stays on this handler.
        if ( qName.equals(  "list_news_comment" ) ) {
            if(parentPriceComHk != null)
                this.endPriceComHk();
            this.end();
            path.pop();
            if(parentPriceComHk != null)
                parser.setContentHandler(parentPriceComHk);

        }
    }

    /**
     * Appends rather than replaces, because one element's text may arrive over several characters
     * calls.
     */
    public void characters(char[] ch, int start, int length) {
        this.text += new String(ch, start, length);
    }
}
