/*
 * Reads the content_html and comment_count children of a news_detail element into a TNewsDetail
 * while the parser routes events here. Text builds up from character chunks, is cleared by each
 * opening tag, and is stored trimmed when the matching child closes. On the closing news_detail
 * tag, the result is attached to the parent's TPriceComHk, the path entry pushed by the parent is
 * popped, and the parser goes back to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TNewsDetail;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsDetailNewsDetailHandler extends DefaultHandler
{
  private String text;
  /**
   * If this is null, the parsed TNewsDetail is attached nowhere and control is not handed back.
   */
  private NewsDetailPriceComHkHandler parentPriceComHk = null;
  TNewsDetail newsDetailObject = new TNewsDetail();

  private Stack<String> path;
  private SAXParser parser;

  public NewsDetailNewsDetailHandler(Stack<String> path, Attributes attributes, SAXParser parser, NewsDetailPriceComHkHandler parent) throws SAXException
  {
    this.path = path;
    this.parentPriceComHk = parent;
    this.parser = parser;
    start(attributes);
  }

  public void start(Attributes attributes) throws SAXException {}

  public void end() throws SAXException {}

  public void startContentHtml(Attributes attributes) throws SAXException {}

  public void endContentHtml() throws SAXException
  {
    // Markup inside content_html is kept only if it is escaped or in CDATA. Unescaped tags arrive
    // as elements, and each of their starts clears text.
    newsDetailObject.setContentHtml(getText());
  }

  public void startCommentCount(Attributes attributes) throws SAXException {}

  public void endCommentCount() throws SAXException
  {
    // Stored as trimmed text with no numeric conversion, so " 12 " becomes "12".
    newsDetailObject.setCommentCount(getText());
  }

  public void endPriceComHk() throws SAXException
  {
    this.parentPriceComHk.getPriceComHk().setNewsDetail(getNewsDetail());
  }

  public String getText()
  {
    return text.toString().trim();
  }

  public TNewsDetail getNewsDetail()
  {
    return newsDetailObject;
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    // The opening news_detail tag went to the parent, so here only its children are seen.
    text = "";

    if (qName.equals("content_html"))
    {
      startContentHtml(attributes);
    }
    if (qName.equals("comment_count"))
    {
      startCommentCount(attributes);
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    if (qName.equals("content_html"))
    {
      endContentHtml();
    }
    if (qName.equals("comment_count"))
    {
      endCommentCount();
    }
    if (qName.equals("news_detail"))
    {
      // Attaching before end() and the pop means the parent already has a complete news detail
      // when it resumes.
      if(parentPriceComHk != null)
        endPriceComHk();
      end();
      this.path.pop();
      if(parentPriceComHk != null)
        this.parser.setContentHandler(parentPriceComHk);
    }
  }

  public void characters(char ch[], int start, int length)
  {
    this.text += new String(ch, start, length);
  }
}
