/*
 * Maps each field element inside order_detail to the matching setter on a TOrderDetail.
 * startElement clears text and calls an empty start hook for known names. characters appends
 * chunks, and endElement stores the trimmed text when a known field closes. Field values are kept
 * as strings and are never converted. On the closing order_detail tag, the TOrderDetail goes into
 * the parent's TPriceComHk, the path entry pushed by the parent is popped, and the parser returns
 * to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TOrderDetail;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderDetailOrderDetailHandler extends DefaultHandler
{
  private String text;
  /**
   * Null only if the creator passes none. The order detail is then neither attached nor followed
   * by a handover.
   */
  private OrderDetailPriceComHkHandler parentPriceComHk = null;
  TOrderDetail orderDetailObject = new TOrderDetail();

  private Stack<String> path;
  private SAXParser parser;

  public OrderDetailOrderDetailHandler(Stack<String> path, Attributes attributes, SAXParser parser, OrderDetailPriceComHkHandler parent) throws SAXException
  {
    this.path = path;
    this.parentPriceComHk = parent;
    this.parser = parser;
    // The parent saw the opening order_detail tag, so its attributes reach this handler only here.
    start(attributes);
  }

  public void start(Attributes attributes) throws SAXException {}

  public void end() throws SAXException {}

  public void startProductId(Attributes attributes) throws SAXException {}

  public void endProductId() throws SAXException
  {
    // Every end method reads the text built up since the latest opening tag, so a field left out
    // of the XML keeps whatever the TOrderDetail held before.
    orderDetailObject.setProductId(getText());
  }

  public void startProductName(Attributes attributes) throws SAXException {}

  public void endProductName() throws SAXException
  {
    orderDetailObject.setProductName(getText());
  }

  public void startMerchantId(Attributes attributes) throws SAXException {}

  public void endMerchantId() throws SAXException
  {
    orderDetailObject.setMerchantId(getText());
  }

  public void startMerchantName(Attributes attributes) throws SAXException {}

  public void endMerchantName() throws SAXException
  {
    orderDetailObject.setMerchantName(getText());
  }

  public void startMerchantTel(Attributes attributes) throws SAXException {}

  public void endMerchantTel() throws SAXException
  {
    // Kept as text, so spaces and dashes inside a telephone value stay as they are; only leading
    // and trailing whitespace is removed.
    orderDetailObject.setMerchantTel(getText());
  }

  public void startHongPrice(Attributes attributes) throws SAXException {}

  public void endHongPrice() throws SAXException
  {
    // The value of hong_price is stored as written, with no numeric parsing. For example, " 1,200
    // " is stored as "1,200".
    orderDetailObject.setHongPrice(getText());
  }

  public void startHongPriceDisplay(Attributes attributes) throws SAXException {}

  public void endHongPriceDisplay() throws SAXException
  {
    // hong_price_display comes from its own element, not from hong_price, so the two values can
    // differ.
    orderDetailObject.setHongPriceDisplay(getText());
  }

  public void startWaterPrice(Attributes attributes) throws SAXException {}

  public void endWaterPrice() throws SAXException
  {
    // water_price is stored in the same way as hong_price: trimmed text with no conversion.
    orderDetailObject.setWaterPrice(getText());
  }

  public void startWaterPriceDisplay(Attributes attributes) throws SAXException {}

  public void endWaterPriceDisplay() throws SAXException
  {
    orderDetailObject.setWaterPriceDisplay(getText());
  }

  public void startDiscount(Attributes attributes) throws SAXException {}

  public void endDiscount() throws SAXException
  {
    // Stored without checking its format. " 10% " becomes "10%" and is not turned into a number.
    orderDetailObject.setDiscount(getText());
  }

  public void startDiscountedHongPriceDisplay(Attributes attributes) throws SAXException {}

  public void endDiscountedHongPriceDisplay() throws SAXException
  {
    // Taken as given from its own element; no discount is applied to hong_price here.
    orderDetailObject.setDiscountedHongPriceDisplay(getText());
  }

  public void startDiscountedWaterPriceDisplay(Attributes attributes) throws SAXException {}

  public void endDiscountedWaterPriceDisplay() throws SAXException
  {
    orderDetailObject.setDiscountedWaterPriceDisplay(getText());
  }

  public void startRemarks(Attributes attributes) throws SAXException {}

  public void endRemarks() throws SAXException
  {
    // If remarks contains unescaped tags, each of their starts clears text, so only the characters
    // after the last one are kept.
    orderDetailObject.setRemarks(getText());
  }

  public void startPriceChangeCheck(Attributes attributes) throws SAXException {}

  public void endPriceChangeCheck() throws SAXException
  {
    // Stored as plain text; nothing in this handler reads or acts on this value.
    orderDetailObject.setPriceChangeCheck(getText());
  }

  public void startNotice(Attributes attributes) throws SAXException {}

  public void endNotice() throws SAXException
  {
    orderDetailObject.setNotice(getText());
  }

  public void endPriceComHk() throws SAXException
  {
    // Called only when order_detail closes, so fields that come after that tag are not included.
    this.parentPriceComHk.getPriceComHk().setOrderDetail(getOrderDetail());
  }

  public String getText()
  {
    return text.toString().trim();
  }

  public TOrderDetail getOrderDetail()
  {
    return orderDetailObject;
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    // Names are matched with separate ifs. The names are all different, so at most one branch
    // runs, and unknown elements only clear text.
    text = "";

    if (qName.equals("product_id"))
    {
      startProductId(attributes);
    }
    if (qName.equals("product_name"))
    {
      startProductName(attributes);
    }
    if (qName.equals("merchant_id"))
    {
      startMerchantId(attributes);
    }
    if (qName.equals("merchant_name"))
    {
      startMerchantName(attributes);
    }
    if (qName.equals("merchant_tel"))
    {
      startMerchantTel(attributes);
    }
    if (qName.equals("hong_price"))
    {
      startHongPrice(attributes);
    }
    if (qName.equals("hong_price_display"))
    {
      startHongPriceDisplay(attributes);
    }
    if (qName.equals("water_price"))
    {
      startWaterPrice(attributes);
    }
    if (qName.equals("water_price_display"))
    {
      startWaterPriceDisplay(attributes);
    }
    if (qName.equals("discount"))
    {
      startDiscount(attributes);
    }
    if (qName.equals("discounted_hong_price_display"))
    {
      startDiscountedHongPriceDisplay(attributes);
    }
    if (qName.equals("discounted_water_price_display"))
    {
      startDiscountedWaterPriceDisplay(attributes);
    }
    if (qName.equals("remarks"))
    {
      startRemarks(attributes);
    }
    if (qName.equals("price_change_check"))
    {
      startPriceChangeCheck(attributes);
    }
    if (qName.equals("notice"))
    {
      startNotice(attributes);
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    // Unknown closing tags match no branch and are ignored, so extra elements inside order_detail
    // leave the TOrderDetail unchanged.
    if (qName.equals("product_id"))
    {
      endProductId();
    }
    if (qName.equals("product_name"))
    {
      endProductName();
    }
    if (qName.equals("merchant_id"))
    {
      endMerchantId();
    }
    if (qName.equals("merchant_name"))
    {
      endMerchantName();
    }
    if (qName.equals("merchant_tel"))
    {
      endMerchantTel();
    }
    if (qName.equals("hong_price"))
    {
      endHongPrice();
    }
    if (qName.equals("hong_price_display"))
    {
      endHongPriceDisplay();
    }
    if (qName.equals("water_price"))
    {
      endWaterPrice();
    }
    if (qName.equals("water_price_display"))
    {
      endWaterPriceDisplay();
    }
    if (qName.equals("discount"))
    {
      endDiscount();
    }
    if (qName.equals("discounted_hong_price_display"))
    {
      endDiscountedHongPriceDisplay();
    }
    if (qName.equals("discounted_water_price_display"))
    {
      endDiscountedWaterPriceDisplay();
    }
    if (qName.equals("remarks"))
    {
      endRemarks();
    }
    if (qName.equals("price_change_check"))
    {
      endPriceChangeCheck();
    }
    if (qName.equals("notice"))
    {
      endNotice();
    }
    if (qName.equals("order_detail"))
    {
      // Attached before end() and the pop, so the parent's TPriceComHk is complete when the parent
      // resumes.
      if(parentPriceComHk != null)
        endPriceComHk();
      end();
      // Pops the "order_detail" entry the parent pushed, keeping the shared path balanced.
      this.path.pop();
      if(parentPriceComHk != null)
        this.parser.setContentHandler(parentPriceComHk);
    }
  }

  public void characters(char ch[], int start, int length)
  {
    // SAX may split one text node into several calls, so chunks are joined here and read only when
    // the element closes.
    this.text += new String(ch, start, length);
  }
}
