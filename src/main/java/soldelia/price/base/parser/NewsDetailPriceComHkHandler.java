/*
 * Holds the TPriceComHk for one price_com_hk element of a news detail response and routes its
 * children. When status or news_detail opens, it pushes that name on the shared path, builds the
 * matching child handler with itself as parent and switches the parser to it. The children store
 * their results in priceComHkObject when they close. When this element closes, it pops the entry
 * NewsDetailParser pushed and gives control back to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsDetailPriceComHkHandler extends DefaultHandler
{
  private String text;
  /**
   * NewsDetailParser reads this same instance after parsing, so replacing it would lose the parts
   * the children set.
   */
  TPriceComHk priceComHkObject = new TPriceComHk();

  private Stack<String> path;
  private DefaultHandler parent;
  private SAXParser parser;

  public NewsDetailPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException
  {
    this.path = path;
    this.parent = parent;
    this.parser = parser;
    // Called while the parser still routes events to the creator, with the attributes of the
    // opening price_com_hk tag.
    start(attributes);
  }

  public void start(Attributes attributes) throws SAXException {}

  public void end() throws SAXException {}

  public void startStatus(Attributes attributes) throws SAXException {}

  public void startNewsDetail(Attributes attributes) throws SAXException {}

  public String getText()
  {
    return text.toString().trim();
  }

  public TPriceComHk getPriceComHk()
  {
    return priceComHkObject;
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    // The opening tags of status and news_detail arrive here; their children and closing tags go
    // to the child handlers.
    text = "";

    if (qName.equals("status"))
    {
      startStatus(attributes);
      path.push("status");
      NewsDetailStatusHandler childHandler = new NewsDetailStatusHandler(path, attributes, this.parser, this);
      this.parser.setContentHandler(childHandler);
    }
    if (qName.equals("news_detail"))
    {
      startNewsDetail(attributes);

      path.push("news_detail");
      NewsDetailNewsDetailHandler childHandler = new NewsDetailNewsDetailHandler(path, attributes, this.parser, this);
      this.parser.setContentHandler(childHandler);
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    // Only this element's own closing tag matters here, because the child elements' closing tags
    // never reach this handler.
    if (qName.equals("price_com_hk"))
    {
      end();
      this.path.pop();
      this.parser.setContentHandler(parent);
    }
  }

  public void characters(char ch[], int start, int length)
  {
    this.text += new String(ch, start, length);
  }
}
