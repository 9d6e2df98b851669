/*
 * Builds a TStatus from the type, code and message children of one status element while it is the
 * parser's content handler. Each closing tag copies the trimmed text gathered since the latest
 * opening tag into the matching TStatus field. When status closes, the status is stored on the
 * parent's TPriceComHk. The entry the parent pushed is then popped and the parent becomes the
 * content handler again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListMerchantGroupStatusHandler extends DefaultHandler
{
  private String text;

  private ListMerchantGroupPriceComHkHandler parentPriceComHk = null;
  TStatus statusObject = new TStatus();

  private Stack<String> path;
  private SAXParser parser;

  public ListMerchantGroupStatusHandler(Stack<String> path, Attributes attributes,
                                        SAXParser parser, ListMerchantGroupPriceComHkHandler parent)
      throws SAXException
  {
    this.path = path;
    this.parentPriceComHk = parent;
    this.parser = parser;
    start(attributes);
  }

  public void start(Attributes attributes)
      throws SAXException
  {
  }

  public void end()
      throws SAXException
  {
  }

  public void startType(Attributes attributes)
      throws SAXException
  {
  }

  public void endType()
      throws SAXException
  {
    this.statusObject.setType(getText());
  }

  public void startCode(Attributes attributes)
      throws SAXException
  {
  }

  public void endCode()
      throws SAXException
  {
    this.statusObject.setCode(getText());
  }

  public void startMessage(Attributes attributes)
      throws SAXException
  {
  }

  public void endMessage()
      throws SAXException
  {
    this.statusObject.setMessage(getText());
  }

  public void endPriceComHk()
      throws SAXException
  {
    this.parentPriceComHk.getPriceComHk().setStatus(getStatus());
  }

  public String getText()
  {
    // Characters can arrive in several chunks. For example, " 20" and "0 " are joined by
    // characters into " 200 ", and this returns "200".
    return this.text.toString().trim();
  }

  public TStatus getStatus()
  {
    return this.statusObject;
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    this.text = "";

    // Names are compared as qualified names, so a prefixed tag such as x:type matches none of
    // these branches and is ignored.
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

    // The status is attached before the pop and the handler swap. With a null parent the status is
    // attached nowhere and this handler keeps receiving every later event.
    if (qName.equals("status"))
    {
      if (this.parentPriceComHk != null)
      {
        endPriceComHk();
      }
      end();
      this.path.pop();
      if (this.parentPriceComHk != null)
      {
        this.parser.setContentHandler(this.parentPriceComHk);
      }
    }
  }

  public void characters(char[] ch, int start, int length) {
    String text = this.text;
    this.text = (text + new String(ch, start, length));
  }
}
