/*
 * Builds a TStatus from the type, code and message elements inside status in a news detail
 * response. Each opening tag clears text, characters appends the chunks the parser delivers, and
 * each closing tag stores the trimmed text in its field. When status closes, the TStatus is put
 * into the parent's TPriceComHk, the path entry pushed by the parent is popped, and the parser is
 * given back to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsDetailStatusHandler extends DefaultHandler
{
  private String text;
  /**
   * Left null only if the creator passes none. Then the result is kept only locally, and the
   * parser is not switched back.
   */
  private NewsDetailPriceComHkHandler parentPriceComHk = null;
  TStatus statusObject = new TStatus();

  private Stack<String> path;
  private SAXParser parser;

  public NewsDetailStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, NewsDetailPriceComHkHandler parent) throws SAXException
  {
    this.path = path;
    this.parentPriceComHk = parent;
    this.parser = parser;
    // The parent already consumed the opening status tag, so the constructor is the only place its
    // attributes arrive.
    start(attributes);
  }

  public void start(Attributes attributes) throws SAXException {}

  public void end() throws SAXException {}

  public void startType(Attributes attributes) throws SAXException {}

  public void endType() throws SAXException
  {
    statusObject.setType(getText());
  }

  public void startCode(Attributes attributes) throws SAXException {}

  public void endCode() throws SAXException
  {
    statusObject.setCode(getText());
  }

  public void startMessage(Attributes attributes) throws SAXException {}

  public void endMessage() throws SAXException
  {
    statusObject.setMessage(getText());
  }

  public void endPriceComHk() throws SAXException
  {
    // Called before end() and the pop, so the status is in place before the parent handles later
    // events.
    this.parentPriceComHk.getPriceComHk().setStatus(getStatus());
  }

  public String getText()
  {
    // For example, chunks "  er" and "ror\n" inside type build "  error\n", which becomes "error".
    return text.toString().trim();
  }

  public TStatus getStatus()
  {
    return statusObject;
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    // Any tag nested inside type, code or message resets text, so only the characters after its
    // start are kept.
    text = "";

    if (qName.equals("type"))
    {
      startType(attributes);
    }
    if (qName.equals("code"))
    {
      startCode(attributes);
    }
    if (qName.equals("message"))
    {
      startMessage(attributes);
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    if (qName.equals("type"))
    {
      endType();
    }
    if (qName.equals("code"))
    {
      endCode();
    }
    if (qName.equals("message"))
    {
      endMessage();
    }
    if (qName.equals("status"))
    {
      if(parentPriceComHk != null)
        endPriceComHk();
      end();
      // Pops the "status" entry that NewsDetailPriceComHkHandler pushed before building this
      // handler.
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
