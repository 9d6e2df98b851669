/*
 * Fills one TProduct from the child elements of a product element. Each known tag's text is
 * buffered, trimmed and passed to the matching setter when that tag closes, and all values stay
 * strings. The start-of-element methods are empty hooks called in step with those tags. When
 * product closes, the TProduct is appended to the parent's TListTopProduct, the product entry is
 * popped from the shared path and the parent handler is reinstalled, so N product elements create
 * N handlers and N addProduct calls.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TProduct;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListTopProductProductHandler extends DefaultHandler {

    private String text;
    private ListTopProductListTopProductHandler parentListTopProduct = null;
    /**
     * A new TProduct per handler, and one handler per product element, so products never share
     * fields.
     */
    TProduct productObject = new TProduct();
    private Stack<String> path;
    private SAXParser parser;

    public ListTopProductProductHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListTopProductListTopProductHandler parent)
        throws SAXException
    {
        this.path = path;
        parentListTopProduct = parent;
        this.parser = parser;
        // The start hook receives the product element's own attributes, which the empty hook
        // ignores.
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

    public void startProductId(Attributes attributes)
        throws SAXException
    {
    }

    public void endProductId()
        throws SAXException
    {
        // For <product_id> 123 </product_id> the buffer holds " 123 " and the id is stored as
        // "123".
        productObject.setProductId(getText());
    }

    public void startBrand(Attributes attributes)
        throws SAXException
    {
    }

    public void endBrand()
        throws SAXException
    {
        productObject.setBrand(getText());
    }

    public void startModel(Attributes attributes)
        throws SAXException
    {
    }

    public void endModel()
        throws SAXException
    {
        productObject.setModel(getText());
    }

    public void startZoneId(Attributes attributes)
        throws SAXException
    {
    }

    public void endZoneId()
        throws SAXException
    {
        // zone_id, type_id and category_id are stored as the raw trimmed strings, not as numbers.
        productObject.setZoneId(getText());
    }

    public void startTypeId(Attributes attributes)
        throws SAXException
    {
    }

    public void endTypeId()
        throws SAXException
    {
        productObject.setTypeId(getText());
    }

    public void startCategoryId(Attributes attributes)
        throws SAXException
    {
    }

    public void endCategoryId()
        throws SAXException
    {
        productObject.setCategoryId(getText());
    }

    public void startAttributeDesc(Attributes attributes)
        throws SAXException
    {
    }

    public void endAttributeDesc()
        throws SAXException
    {
        // This is the plain text description; attribute_desc_html below is a separate tag with its
        // own setter.
        productObject.setAttributeDesc(getText());
    }

    public void startImage0Url(Attributes attributes)
        throws SAXException
    {
    }

    public void endImage0Url()
        throws SAXException
    {
        // image0_url, image_url and image2_url are three distinct tags, each mapped to its own
        // field.
        productObject.setImage0Url(getText());
    }

    public void startImageUrl(Attributes attributes)
        throws SAXException
    {
    }

    public void endImageUrl()
        throws SAXException
    {
        productObject.setImageUrl(getText());
    }

    public void startImage2Url(Attributes attributes)
        throws SAXException
    {
    }

    public void endImage2Url()
        throws SAXException
    {
        productObject.setImage2Url(getText());
    }

    public void startProductUrl(Attributes attributes)
        throws SAXException
    {
    }

    public void endProductUrl()
        throws SAXException
    {
        productObject.setProductUrl(getText());
    }

    public void startIsNew(Attributes attributes)
        throws SAXException
    {
    }

    public void endIsNew()
        throws SAXException
    {
        // Stored exactly as the trimmed text with no boolean conversion, so the field holds
        // whatever text the element carries.
        productObject.setIsNew(getText());
    }

    public void startIsTop(Attributes attributes)
        throws SAXException
    {
    }

    public void endIsTop()
        throws SAXException
    {
        productObject.setIsTop(getText());
    }

    public void startLastPriceType(Attributes attributes)
        throws SAXException
    {
    }

    public void endLastPriceType()
        throws SAXException
    {
        productObject.setLastPriceType(getText());
    }

    public void startLastPrice(Attributes attributes)
        throws SAXException
    {
    }

    public void endLastPrice()
        throws SAXException
    {
        // last_price and last_price_display fill separate fields; the display value is not derived
        // from the price here.
        productObject.setLastPrice(getText());
    }

    public void startLastPriceDisplay(Attributes attributes)
        throws SAXException
    {
    }

    public void endLastPriceDisplay()
        throws SAXException
    {
        productObject.setLastPriceDisplay(getText());
    }

    public void startRatingAvg(Attributes attributes)
        throws SAXException
    {
    }

    public void endRatingAvg()
        throws SAXException
    {
        // Rating and count values are stored as strings, so " 4.5 " becomes "4.5" with no parsing.
        productObject.setRatingAvg(getText());
    }

    public void startRatingCount(Attributes attributes)
        throws SAXException
    {
    }

    public void endRatingCount()
        throws SAXException
    {
        productObject.setRatingCount(getText());
    }

    public void startReviewCount(Attributes attributes)
        throws SAXException
    {
    }

    public void endReviewCount()
        throws SAXException
    {
        productObject.setReviewCount(getText());
    }

    public void startAttributeDescHtml(Attributes attributes)
        throws SAXException
    {
    }

    public void endAttributeDescHtml()
        throws SAXException
    {
        // Markup survives only if it is escaped or in CDATA. A real child element resets the
        // buffer on its start tag, so a<b>x</b>c is stored as xc.
        productObject.setAttributeDescHtml(getText());
    }

    public void endListTopProduct()
        throws SAXException
    {
        // Called only with a non-null parent; appends this TProduct to the list the parent is
        // building.
        parentListTopProduct.getListTopProduct().addProduct(getProduct());
    }

    public String getText()
    {
        // Trims leading and trailing whitespace, so indentation around a value never reaches the
        // TProduct; text is null before the first start tag.
        return text.toString().trim();
    }

    public TProduct getProduct()
    {
        return productObject;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException
    {
        // Cleared on every start tag, known or not, so each end tag reads only the text since the
        // last start.
        text = "";
        // An else-if chain matched on qName; tags not listed here only clear the buffer and leave
        // the TProduct unchanged.
        if (qName.equals("product_id"))
            startProductId(attributes);
        else
        if (qName.equals("brand"))
            startBrand(attributes);
        else
        if (qName.equals("model"))
            startModel(attributes);
        else
        if (qName.equals("zone_id"))
            startZoneId(attributes);
        else
        if (qName.equals("type_id"))
            startTypeId(attributes);
        else
        if (qName.equals("category_id"))
            startCategoryId(attributes);
        else
        if (qName.equals("attribute_desc"))
            startAttributeDesc(attributes);
        else
        if (qName.equals("image0_url"))
            startImage0Url(attributes);
        else
        if (qName.equals("image_url"))
            startImageUrl(attributes);
        else
        if (qName.equals("image2_url"))
            startImage2Url(attributes);
        else
        if (qName.equals("product_url"))
            startProductUrl(attributes);
        else
        if (qName.equals("is_new"))
            startIsNew(attributes);
        else
        if (qName.equals("is_top"))
            startIsTop(attributes);
        else
        if (qName.equals("last_price_type"))
            startLastPriceType(attributes);
        else
        if (qName.equals("last_price"))
            startLastPrice(attributes);
        else
        if (qName.equals("last_price_display"))
            startLastPriceDisplay(attributes);
        else
        if (qName.equals("rating_avg"))
            startRatingAvg(attributes);
        else
        if (qName.equals("rating_count"))
            startRatingCount(attributes);
        else
        if (qName.equals("review_count"))
            startReviewCount(attributes);
        else
        if (qName.equals("attribute_desc_html"))
            startAttributeDescHtml(attributes);
    }

    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
        // A repeated tag calls its setter again with the later text; an unknown end tag does
        // nothing.
        if (qName.equals("product_id"))
            endProductId();
        else
        if (qName.equals("brand"))
            endBrand();
        else
        if (qName.equals("model"))
            endModel();
        else
        if (qName.equals("zone_id"))
            endZoneId();
        else
        if (qName.equals("type_id"))
            endTypeId();
        else
        if (qName.equals("category_id"))
            endCategoryId();
        else
        if (qName.equals("attribute_desc"))
            endAttributeDesc();
        else
        if (qName.equals("image0_url"))
            endImage0Url();
        else
        if (qName.equals("image_url"))
            endImageUrl();
        else
        if (qName.equals("image2_url"))
            endImage2Url();
        else
        if (qName.equals("product_url"))
            endProductUrl();
        else
        if (qName.equals("is_new"))
            endIsNew();
        else
        if (qName.equals("is_top"))
            endIsTop();
        else
        if (qName.equals("last_price_type"))
            endLastPriceType();
        else
        if (qName.equals("last_price"))
            endLastPrice();
        else
        if (qName.equals("last_price_display"))
            endLastPriceDisplay();
        else
        if (qName.equals("rating_avg"))
            endRatingAvg();
        else
        if (qName.equals("rating_count"))
            endRatingCount();
        else
        if (qName.equals("review_count"))
            endReviewCount();
        else
        if (qName.equals("attribute_desc_html"))
            endAttributeDescHtml();
        else
        if (qName.equals("product"))
        {
            // Adding before handing back means the list already contains this product when the
            // parent handler receives the next event.
            if (parentListTopProduct != null)
                endListTopProduct();
            end();
            // Removes the product entry the parent pushed before creating this handler.
            path.pop();
            // With a null parent the product is neither added nor handed back, and this handler
            // keeps receiving events.
            if (parentListTopProduct != null)
                parser.setContentHandler(parentListTopProduct);

            return;
        }
    }

    public void characters(char ch[], int start, int length)
    {
        // Text can arrive in several chunks per element, so chunks are joined until the next start
        // tag clears them.
        text += new String(ch, start, length);
    }
}
