/*
 * Builds one TProduct from the child elements of a product element during a SAX parse, acting as
 * the parser's content handler while that element is open. Each start tag clears the text buffer,
 * characters appends to it, and each known end tag copies the trimmed buffer into the matching
 * TProduct setter through an endX hook. When the closing product tag arrives, the product is added
 * to the parent handler's list, the shared path stack is popped and the parser's content handler
 * is set back to the parent, so parsing continues one level up. The start hooks with empty bodies
 * are points where per-element work can be added.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TProduct;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSearchProductProductHandler extends DefaultHandler {
	/**
	 * Stack of open element names shared with the other handlers of the same parse; this handler
	 * pops one entry when its product element closes.
	 */
	private Stack<String> path;
	/**
	 * The parser that delivers the events, kept so this handler can give control back to its
	 * parent by replacing the content handler.
	 */
	private SAXParser parser;
	/**
	 * Character data of the element being read; it is reset to empty at each start tag and
	 * appended to by characters, so it holds only the text seen since the latest start tag.
	 */
	private String text;
	/**
	 * Handler to return control to; when it is null, a closing product tag neither adds the
	 * product anywhere nor switches the content handler, so this handler stays installed.
	 */
	private ListSearchProductListSearchProductHandler parentListSearchProduct = null;

	/**
	 * Filled field by field as end tags arrive; a field whose element never appears keeps whatever
	 * value a new TProduct starts with.
	 */
	TProduct productObject = new TProduct();

	public ListSearchProductProductHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListSearchProductListSearchProductHandler parent) throws SAXException {
		this.path = path;
		this.parentListSearchProduct = parent;
		this.parser = parser;
		// Runs the start hook once, at creation, with the attributes passed in, before any child
		// element has been seen.
		start(attributes);
	}

	public void start(Attributes attributes) throws SAXException {}
	public void end() throws SAXException {}
	public void startProductId(Attributes attributes) throws SAXException {}
	/**
	 * Each endX method stores the trimmed text of its element, so for <brand>  abc  </brand> the
	 * stored value is abc; every value is passed to its setter as a String, including
	 * numeric-looking ones such as last_price and rating_count.
	 */
	public void endProductId() throws SAXException {
		productObject.setProductId(getText());
	}
	public void startBrand(Attributes attributes) throws SAXException {}
	public void endBrand() throws SAXException {
		productObject.setBrand(getText());
	}
	public void startModel(Attributes attributes) throws SAXException {}
	public void endModel() throws SAXException {
		productObject.setModel(getText());
	}
	public void startZoneId(Attributes attributes) throws SAXException {}
	public void endZoneId() throws SAXException {
		productObject.setZoneId(getText());
	}
	public void startTypeId(Attributes attributes) throws SAXException {}
	public void endTypeId() throws SAXException {
		productObject.setTypeId(getText());
	}
	public void startCategoryId(Attributes attributes) throws SAXException {}
	public void endCategoryId() throws SAXException {
		productObject.setCategoryId(getText());
	}
	public void startAttributeDesc(Attributes attributes) throws SAXException {}
	public void endAttributeDesc() throws SAXException {
		productObject.setAttributeDesc(getText());
	}
	public void startImage0Url(Attributes attributes) throws SAXException {}
	public void endImage0Url() throws SAXException {
		productObject.setImage0Url(getText());
	}
	public void startImageUrl(Attributes attributes) throws SAXException {}
	public void endImageUrl() throws SAXException {
		productObject.setImageUrl(getText());
	}
	public void startImage2Url(Attributes attributes) throws SAXException {}
	public void endImage2Url() throws SAXException {
		productObject.setImage2Url(getText());
	}
	public void startProductUrl(Attributes attributes) throws SAXException {}
	public void endProductUrl() throws SAXException {
		productObject.setProductUrl(getText());
	}
	public void startIsNew(Attributes attributes) throws SAXException {}
	public void endIsNew() throws SAXException {
		productObject.setIsNew(getText());
	}
	public void startIsTop(Attributes attributes) throws SAXException {}
	public void endIsTop() throws SAXException {
		productObject.setIsTop(getText());
	}
	public void startLastPriceType(Attributes attributes) throws SAXException {}
	public void endLastPriceType() throws SAXException {
		productObject.setLastPriceType(getText());
	}
	public void startLastPrice(Attributes attributes) throws SAXException {}
	public void endLastPrice() throws SAXException {
		productObject.setLastPrice(getText());
	}
	public void startLastPriceDisplay(Attributes attributes) throws SAXException {}
	public void endLastPriceDisplay() throws SAXException {
		productObject.setLastPriceDisplay(getText());
	}
	public void startRatingAvg(Attributes attributes) throws SAXException {}
	public void endRatingAvg() throws SAXException {
		productObject.setRatingAvg(getText());
	}
	public void startRatingCount(Attributes attributes) throws SAXException {}
	public void endRatingCount() throws SAXException {
		productObject.setRatingCount(getText());
	}
	public void startReviewCount(Attributes attributes) throws SAXException {}
	public void endReviewCount() throws SAXException {
		productObject.setReviewCount(getText());
	}
	public void startAttributeDescHtml(Attributes attributes) throws SAXException {}
	public void endAttributeDescHtml() throws SAXException {
		productObject.setAttributeDescHtml(getText());
	}
	/**
	 * Passes the same TProduct instance this handler filled to the parent's list object; it is
	 * called only when the parent is not null.
	 */
	public void endListSearchProduct() throws SAXException {
		parentListSearchProduct.getListSearchProduct().addProduct(getProduct());
	}

	public String getText(){
		// Trims leading and trailing whitespace so indentation and line breaks around a value are
		// dropped; text is already a String, so toString returns it unchanged. A start tag must
		// have been seen first, since text is null until then.
		return text.toString().trim();
	}

	public TProduct getProduct() {
		return productObject;
	}

	/* Start Overrides from org.xml.sax.helpers.DefaultHandler */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing here keeps text from a previous sibling out of the next element, so only the
		// content after the current start tag is kept.
		text = "";
		// Independent if statements rather than else-if; the names are distinct, so at most one
		// branch runs per tag.
		if (qName.equals("product_id")) {
			startProductId(attributes);
		}if (qName.equals("brand")) {
			startBrand(attributes);
		}if (qName.equals("model")) {
			startModel(attributes);
		}if (qName.equals("zone_id")) {
			startZoneId(attributes);
		}if (qName.equals("type_id")) {
			startTypeId(attributes);
		}if (qName.equals("category_id")) {
			startCategoryId(attributes);
		}if (qName.equals("attribute_desc")) {
			startAttributeDesc(attributes);
		}if (qName.equals("image0_url")) {
			startImage0Url(attributes);
		}if (qName.equals("image_url")) {
			startImageUrl(attributes);
		}if (qName.equals("image2_url")) {
			startImage2Url(attributes);
		}if (qName.equals("product_url")) {
			startProductUrl(attributes);
		}if (qName.equals("is_new")) {
			startIsNew(attributes);
		}if (qName.equals("is_top")) {
			startIsTop(attributes);
		}if (qName.equals("last_price_type")) {
			startLastPriceType(attributes);
		}if (qName.equals("last_price")) {
			startLastPrice(attributes);
		}if (qName.equals("last_price_display")) {
			startLastPriceDisplay(attributes);
		}if (qName.equals("rating_avg")) {
			startRatingAvg(attributes);
		}if (qName.equals("rating_count")) {
			startRatingCount(attributes);
		}if (qName.equals("review_count")) {
			startReviewCount(attributes);
		}if (qName.equals("attribute_desc_html")) {
			startAttributeDescHtml(attributes);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Names not listed here, such as unknown child elements, are ignored; their text is
		// discarded at the next start tag.
		if (qName.equals("product_id")) {
			endProductId();
		}if (qName.equals("brand")) {
			endBrand();
		}if (qName.equals("model")) {
			endModel();
		}if (qName.equals("zone_id")) {
			endZoneId();
		}if (qName.equals("type_id")) {
			endTypeId();
		}if (qName.equals("category_id")) {
			endCategoryId();
		}if (qName.equals("attribute_desc")) {
			endAttributeDesc();
		}if (qName.equals("image0_url")) {
			endImage0Url();
		}if (qName.equals("image_url")) {
			endImageUrl();
		}if (qName.equals("image2_url")) {
			endImage2Url();
		}if (qName.equals("product_url")) {
			endProductUrl();
		}if (qName.equals("is_new")) {
			endIsNew();
		}if (qName.equals("is_top")) {
			endIsTop();
		}if (qName.equals("last_price_type")) {
			endLastPriceType();
		}if (qName.equals("last_price")) {
			endLastPrice();
		}if (qName.equals("last_price_display")) {
			endLastPriceDisplay();
		}if (qName.equals("rating_avg")) {
			endRatingAvg();
		}if (qName.equals("rating_count")) {
			endRatingCount();
		}if (qName.equals("review_count")) {
			endReviewCount();
		}if (qName.equals("attribute_desc_html")) {
			endAttributeDescHtml();
		}if (qName.equals("product")) {
			if(parentListSearchProduct != null)
				endListSearchProduct();
			end();
			// Keeps the shared path stack in step with handler nesting: one entry is removed for
			// this handler's closing tag.
			path.pop();
			if(parentListSearchProduct != null)
				parser.setContentHandler(parentListSearchProduct);
		}
	}

	/* Receive notification of character data. */
	public void characters(char[] ch, int start, int length) {
		// A SAX parser may split one element's text across several calls, so chunks are
		// concatenated; for example, "ab" followed by "c" gives "abc".
		text += new String(ch, start, length);
	}
	/* End Overrides from org.xml.sax.helpers.DefaultHandler */
}
