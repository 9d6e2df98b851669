/*
 * Collects the SAX events inside one price_com_hk element of a merchant detail response and owns
 * the TPriceComHk built from them. When a status or merchant_detail child opens, it pushes that
 * name on the shared path stack and switches the shared parser to a child handler that has this
 * object as its parent. The status child writes its TStatus into priceComHkObject through
 * getPriceComHk. When the closing price_com_hk tag arrives, it pops the path and returns the
 * parser to the handler that created it.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MerchantDetailPriceComHkHandler extends DefaultHandler
{
  private String text;
  /**
   * Child handlers reach this result through getPriceComHk and set their parts on it, so the same
   * instance must stay in place for the whole element.
   */
  TPriceComHk priceComHkObject = new TPriceComHk();

  private Stack<String> path;
  private DefaultHandler parent;
  private SAXParser parser;

  public MerchantDetailPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent) throws SAXException
  {
    this.path = path;
    this.parent = parent;
    this.parser = parser;
    // start gets the attributes of the opening price_com_hk tag, which the creator received before
    // handing control here.
    start(attributes);
  }

  public void start(Attributes attributes) throws SAXException {}

  public void end() throws SAXException {}

  public void startStatus(Attributes attributes) throws SAXException {}

  public void startMerchantDetail(Attributes attributes) throws SAXException {}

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
    // Cleared on each opening tag. The opening status or merchant_detail tag itself reaches this
    // method and never the child, which gets those attributes through its constructor instead.
    text = "";

    if (qName.equals("status"))
    {
      startStatus(attributes);
      path.push("status");
      MerchantDetailStatusHandler childHandler = new MerchantDetailStatusHandler(path, attributes, this.parser, this);
      this.parser.setContentHandler(childHandler);
    }
    if (qName.equals("merchant_detail"))
    {
      startMerchantDetail(attributes);

      path.push("merchant_detail");
      MerchantDetailMerchantDetailHandler childHandler = new MerchantDetailMerchantDetailHandler(path, attributes, this.parser, this);
      this.parser.setContentHandler(childHandler);
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    // The closing status and merchant_detail tags go to the child handlers, so only this element's
    // own end does anything here.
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
