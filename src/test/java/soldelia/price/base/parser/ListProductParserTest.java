/*
 * Tests that ListProductParser.parseXMLString turns price_com_hk XML replies into TPriceComHk
 * objects. They cover a success reply with a product list, an error reply with no list, and a
 * clone of a parsed reply. Each test builds its XML inline and checks the result through its
 * getters.
 */
package soldelia.price.base.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import soldelia.price.base.dto.TListProduct;
import soldelia.price.base.dto.TPriceComHk;

/** Product-list replies of the XML API, parsed as TPriceService parses them. */
public class ListProductParserTest {

  @Test
  public void productListReplyFillsStatusAndProducts() throws Exception {
    // The second product has only id, brand and a model padded with spaces, with no price or
    // image.
    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><price_com_hk>"
        + "<status><type>success</type><code>0</code><message></message></status>"
        + "<list_product><total>2</total><page_no>1</page_no>"
        + "<product><product_id>101</product_id><brand>Acme</brand><model>X1</model>"
        + "<last_price_display>$1,299</last_price_display><image_url>http://127.0.0.1/a.png</image_url></product>"
        + "<product><product_id>102</product_id><brand>Acme</brand><model> X2 </model></product>"
        + "</list_product></price_com_hk>";

    TPriceComHk reply = new ListProductParser().parseXMLString(xml);

    assertEquals("success", reply.getStatus().getType());
    TListProduct list = reply.getListProduct();
    // The total is kept as the text "2", not as a number.
    assertEquals("2", list.getTotal());
    assertEquals(2, list.getProduct().size());
    assertEquals("101", list.getProduct().get(0).getProductId());
    assertEquals("$1,299", list.getProduct().get(0).getLastPriceDisplay());
    // The padded model " X2 " comes back as "X2", so the parser trims element text.
    assertEquals("X2", list.getProduct().get(1).getModel());
  }

  @Test
  public void errorReplyCarriesTheServerMessageAndNoList() throws Exception {
    // No XML declaration and no list_product element appear here.
    String xml = "<price_com_hk><status><type>error</type><code>403</code>"
        + "<message>Please log in again</message></status></price_com_hk>";

    TPriceComHk reply = new ListProductParser().parseXMLString(xml);

    assertEquals("error", reply.getStatus().getType());
    assertEquals("403", reply.getStatus().getCode());
    assertEquals("Please log in again", reply.getStatus().getMessage());
    // With no list_product element, getListProduct returns null instead of an empty list.
    assertNull(reply.getListProduct());
  }

  @Test
  public void aParsedReplyCopiesWithItsEmptySlotsLeftEmpty() throws Exception {
    String xml = "<price_com_hk><status><type>success</type><code>0</code><message></message></status>"
        + "<list_product><total>1</total><page_no>1</page_no>"
        + "<product><product_id>101</product_id><brand>Acme</brand><model>X1</model></product>"
        + "</list_product></price_com_hk>";
    TPriceComHk reply = new ListProductParser().parseXMLString(xml);

    // The clone is taken from a reply that never had a check_config element.
    TPriceComHk copy = reply.clone();

    assertEquals("success", copy.getStatus().getType());
    assertEquals("101", copy.getListProduct().getProduct().get(0).getProductId());
    // The copy holds its own list object, not the one in the parsed reply.
    assertNotSame(reply.getListProduct(), copy.getListProduct());
    // The slot that was empty in the reply stays null in the copy.
    assertNull(copy.getCheckConfig());
  }
}
