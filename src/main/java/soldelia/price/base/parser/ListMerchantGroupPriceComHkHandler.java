/*
 * Builds one TPriceComHk from a price_com_hk element by handing each nested status or
 * merchant_group element to its own child handler. On either opening tag it pushes the element
 * name onto the shared path stack and makes the child the parser's content handler. The child
 * fills this handler's TPriceComHk and hands control back. When price_com_hk closes, it pops its
 * own path entry and restores the handler that created it.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListMerchantGroupPriceComHkHandler extends DefaultHandler
{
  private String text;

  /**
   * Each handler makes its own object, so each price_com_hk element gets a separate TPriceComHk,
   * which children reach through getPriceComHk.
   */
  TPriceComHk priceComHkObject = new TPriceComHk();

  private Stack<String> path;
  private DefaultHandler parent;
  private SAXParser parser;

  public ListMerchantGroupPriceComHkHandler(Stack<String> path, Attributes attributes,
                                            SAXParser parser, DefaultHandler parent)
      throws SAXException
  {
    this.path = path;
    this.parent = parent;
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

  public void startStatus(Attributes attributes)
      throws SAXException
  {
  }

  public void startMerchantGroup(Attributes attributes)
      throws SAXException
  {
  }

  public String getText()
  {
    return this.text.toString().trim();
  }

  public TPriceComHk getPriceComHk()
  {
    return this.priceComHkObject;
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    // Reset on every opening tag so that an earlier sibling's text does not carry into the next
    // element.
    this.text = "";

    if (qName.equals("status"))
    {
      startStatus(attributes);

      this.path.push("status");
      ListMerchantGroupStatusHandler childHandler = new ListMerchantGroupStatusHandler(this.path, attributes, this.parser, this);
      this.parser.setContentHandler(childHandler);
    }

    if (qName.equals("merchant_group"))
    {
      startMerchantGroup(attributes);
      this.path.push("merchant_group");
      ListMerchantGroupMerchantGroupHandler childHandler = new ListMerchantGroupMerchantGroupHandler(this.path, attributes, this.parser, this);
      this.parser.setContentHandler(childHandler);
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    if (qName.equals("price_com_hk"))
    {
      end();
      this.path.pop();
      // Later events go to the parent again; without this, tags after the closing price_com_hk
      // would still arrive here.
      this.parser.setContentHandler(this.parent);
    }
  }

  public void characters(char[] ch, int start, int length) {
    String text = this.text;
    this.text = (text + new String(ch, start, length));
  }
}
