/*
 * Handles the merchant_detail element and owns its TMerchantDetail. For each merchant or
 * merchant_branch child, it pushes the element name on the shared path, creates a child handler
 * for it and passes the parser to that child. The children write their results into this object
 * through setMerchant or addMerchantBranch before giving control back. On the closing
 * merchant_detail tag, the detail is set on the parent's price object, the path is popped and the
 * parser returns to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TMerchantDetail;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MerchantDetailMerchantDetailHandler extends DefaultHandler {
	private String text;
	private Stack<String> path;
	private SAXParser parser;
	private MerchantDetailPriceComHkHandler parentPriceComHk = null;
	TMerchantDetail merchantDetailObject = new TMerchantDetail();

	public MerchantDetailMerchantDetailHandler(Stack<String> path, Attributes attributes, SAXParser parser, MerchantDetailPriceComHkHandler parent) throws SAXException {
		this.path = path;
		this.parentPriceComHk = parent;
		this.parser = parser;
		start(attributes);
	}
	// element start

	public void start(Attributes attributes) throws SAXException {

	}

	// element end

	public void end() throws SAXException {

	}

	// sub-element start in merchant_detail
	public void startMerchant(Attributes attributes) throws SAXException {
	}

	// sub-element start in merchant_detail
	public void startMerchantBranch(Attributes attributes) throws SAXException {
	}

	public void endPriceComHk() throws SAXException {
		this.parentPriceComHk.getPriceComHk().setMerchantDetail(getMerchantDetail());
	}

	public String getText() {
		return this.text.toString().trim();
	}

	public TMerchantDetail getMerchantDetail() {
		return this.merchantDetailObject;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		text = "";

		if (qName.equals("merchant")) {
			startMerchant(attributes);
			path.push("merchant");
			// The child is built after the push, so path already ends with "merchant" while the
			// child is active.
			MerchantDetailMerchantHandler childHandler = new MerchantDetailMerchantHandler(path, attributes, parser, this);
			parser.setContentHandler(childHandler);
		}
		if (qName.equals("merchant_branch")) {
			startMerchantBranch(attributes);
			path.push("merchant_branch");
			MerchantDetailMerchantBranchHandler childHandler = new MerchantDetailMerchantBranchHandler(path, attributes, parser, this);
			parser.setContentHandler(childHandler);
		}

	}

	public void endElement(String uri, String localName, String qName) throws SAXException {

		// Only the closing merchant_detail tag is handled here. The closing tags of merchant and
		// merchant_branch go to the child handlers, which pop path and reinstall this handler
		// themselves.
		if (qName.equals("merchant_detail")) {
			if (this.parentPriceComHk != null) {
				endPriceComHk();
			}
			end();
			path.pop();
			if (this.parentPriceComHk != null) {
				parser.setContentHandler(this.parentPriceComHk);
			}
		}

	}

	/**
	 * Appends each chunk, since one text node may arrive in several calls.
	 */
	public void characters(char[] ch, int start, int length) {

		text += (new String(ch, start, length));

	}

}
