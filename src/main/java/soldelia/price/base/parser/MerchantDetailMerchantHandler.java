/*
 * Builds the TMerchant from one merchant element. Each of twelve simple children, merchant_id
 * through image_url, is read from a text buffer that is cleared at each start tag and filled by
 * character chunks. The trimmed text is stored when the child's end tag arrives. A geo_info child
 * goes to a new MerchantDetailGeoInfoHandler, which takes over the parser, sets the geo info on
 * this merchant and then reinstalls this handler. On the closing merchant tag, the merchant is set
 * on the parent's TMerchantDetail, the shared path is popped and the parser returns to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TMerchant;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MerchantDetailMerchantHandler extends DefaultHandler {
	private String text;
	private Stack<String> path;
	private SAXParser parser;
	private MerchantDetailMerchantDetailHandler parentMerchantDetail = null;
	/**
	 * A single merchant object, filled in place field by field and handed to the parent at the
	 * closing merchant tag.
	 */
	TMerchant merchantObject = new TMerchant();

	/**
	 * The parent pushes "merchant" on path before calling this, and that entry is popped at the
	 * closing merchant tag.
	 */
	public MerchantDetailMerchantHandler(Stack<String> path, Attributes attributes, SAXParser parser, MerchantDetailMerchantDetailHandler parent) throws SAXException {
		this.path = path;
		this.parentMerchantDetail = parent;
		this.parser = parser;
		start(attributes);
	}
	// element start

	public void start(Attributes attributes) throws SAXException {

	}

	// element end

	public void end() throws SAXException {

	}

	// sub-element start in merchant
	public void startMerchantId(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant
	public void endMerchantId() throws SAXException {
		this.merchantObject.setMerchantId(getText());
	}

	// sub-element start in merchant
	public void startMerchantName(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant
	public void endMerchantName() throws SAXException {
		this.merchantObject.setMerchantName(getText());
	}

	// sub-element start in merchant
	public void startMerchantUrl(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant
	public void endMerchantUrl() throws SAXException {
		this.merchantObject.setMerchantUrl(getText());
	}

	// sub-element start in merchant
	public void startAccountType(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant
	public void endAccountType() throws SAXException {
		this.merchantObject.setAccountType(getText());
	}

	// sub-element start in merchant
	public void startHeadofficeTel(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant
	public void endHeadofficeTel() throws SAXException {
		this.merchantObject.setHeadofficeTel(getText());
	}

	// sub-element start in merchant
	public void startHeadofficeFax(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant
	public void endHeadofficeFax() throws SAXException {
		this.merchantObject.setHeadofficeFax(getText());
	}

	// sub-element start in merchant
	public void startHeadofficeAddress(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant
	public void endHeadofficeAddress() throws SAXException {
		this.merchantObject.setHeadofficeAddress(getText());
	}

	// sub-element start in merchant
	public void startBusinessHours(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant
	public void endBusinessHours() throws SAXException {
		this.merchantObject.setBusinessHours(getText());
	}

	// sub-element start in merchant
	public void startLevel(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant
	public void endLevel() throws SAXException {
		// Level and the two counts are stored as trimmed text; nothing here converts them to
		// numbers.
		this.merchantObject.setLevel(getText());
	}

	// sub-element start in merchant
	public void startServiceCount(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant
	public void endServiceCount() throws SAXException {
		// For example, element text " 42 " is stored as "42".
		this.merchantObject.setServiceCount(getText());
	}

	// sub-element start in merchant
	public void startServiceCountIn30Day(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant
	public void endServiceCountIn30Day() throws SAXException {
		this.merchantObject.setServiceCountIn30Day(getText());
	}

	// sub-element start in merchant
	public void startImageUrl(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant
	public void endImageUrl() throws SAXException {
		this.merchantObject.setImageUrl(getText());
	}

	// sub-element start in merchant
	public void startGeoInfo(Attributes attributes) throws SAXException {
	}

	public void endMerchantDetail() throws SAXException {
		// Runs only when a parent is present, and always before the parser is handed back to it.
		this.parentMerchantDetail.getMerchantDetail().setMerchant(getMerchant());
	}

	public String getText() {
		return this.text.toString().trim();
	}

	public TMerchant getMerchant() {
		return this.merchantObject;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		// Clearing here drops whitespace between siblings, such as the newline after a closing
		// merchant_id tag, before the next value is collected.
		text = "";

		// The tests are independent ifs, but the names are distinct, so at most one start method
		// runs for each tag.
		if (qName.equals("merchant_id"))
			startMerchantId(attributes);
		if (qName.equals("merchant_name"))
			startMerchantName(attributes);
		if (qName.equals("merchant_url"))
			startMerchantUrl(attributes);
		if (qName.equals("account_type"))
			startAccountType(attributes);
		if (qName.equals("headoffice_tel"))
			startHeadofficeTel(attributes);
		if (qName.equals("headoffice_fax"))
			startHeadofficeFax(attributes);
		if (qName.equals("headoffice_address"))
			startHeadofficeAddress(attributes);
		if (qName.equals("business_hours"))
			startBusinessHours(attributes);
		if (qName.equals("level"))
			startLevel(attributes);
		if (qName.equals("service_count"))
			startServiceCount(attributes);
		if (qName.equals("service_count_in_30_day"))
			startServiceCountIn30Day(attributes);
		if (qName.equals("image_url"))
			startImageUrl(attributes);
		if (qName.equals("geo_info")) {
			startGeoInfo(attributes);
			// The entry is pushed before the child exists; the child pops it at the closing
			// geo_info tag.
			path.push("geo_info");
			MerchantDetailGeoInfoHandler childHandler = new MerchantDetailGeoInfoHandler(path, attributes, parser, this);
			// Events inside geo_info go only to the child until it reinstalls this handler.
			parser.setContentHandler(childHandler);
		}

	}

	public void endElement(String uri, String localName, String qName) throws SAXException {

		if (qName.equals("merchant_id"))
			endMerchantId();
		if (qName.equals("merchant_name"))
			endMerchantName();
		if (qName.equals("merchant_url"))
			endMerchantUrl();
		if (qName.equals("account_type"))
			endAccountType();
		if (qName.equals("headoffice_tel"))
			endHeadofficeTel();
		if (qName.equals("headoffice_fax"))
			endHeadofficeFax();
		if (qName.equals("headoffice_address"))
			endHeadofficeAddress();
		if (qName.equals("business_hours"))
			endBusinessHours();
		if (qName.equals("level"))
			endLevel();
		if (qName.equals("service_count"))
			endServiceCount();
		if (qName.equals("service_count_in_30_day"))
			endServiceCountIn30Day();
		if (qName.equals("image_url"))
			endImageUrl();
		// Order matters: attach the merchant, pop the path, then switch the parser back, so the
		// parent resumes with a complete merchant and a balanced stack.
		if (qName.equals("merchant")) {
			if (this.parentMerchantDetail != null) {
				endMerchantDetail();
			}
			end();
			path.pop();
			if (this.parentMerchantDetail != null) {
				parser.setContentHandler(this.parentMerchantDetail);
			}
		}

	}

	/**
	 * Appends chunks, since one text node can span several calls.
	 */
	public void characters(char[] ch, int start, int length) {

		text += (new String(ch, start, length));

	}

}
