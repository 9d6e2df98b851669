/*
 * Builds one TMerchantBranch from a merchant_branch element and appends it to the parent's
 * TMerchantDetail. Simple children (branch_id, tel, fax, addr, contact) are read from a text
 * buffer that is cleared at each start tag; the trimmed text is stored at the matching end tag. A
 * geo_info child goes to a new MerchantDetailGeoInfoHandler, which receives all events until its
 * closing tag, sets the geo info on this branch and then reinstalls this handler. On the closing
 * merchant_branch tag, the branch is added to the parent, the path stack is popped and the parser
 * returns to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TMerchantBranch;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MerchantDetailMerchantBranchHandler extends DefaultHandler {
	private String text;
	private Stack<String> path;
	private SAXParser parser;
	private MerchantDetailMerchantDetailHandler parentMerchantDetail = null;
	/**
	 * The parent creates a new handler, and so a new branch object, for each merchant_branch
	 * element, so every branch becomes its own entry.
	 */
	TMerchantBranch merchantBranchObject = new TMerchantBranch();

	/**
	 * The parent pushes "merchant_branch" on path before calling this; the entry is popped at the
	 * closing merchant_branch tag.
	 */
	public MerchantDetailMerchantBranchHandler(Stack<String> path, Attributes attributes, SAXParser parser, MerchantDetailMerchantDetailHandler parent) throws SAXException {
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

	// sub-element start in merchant_branch
	public void startBranchId(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant_branch
	public void endBranchId() throws SAXException {
		this.merchantBranchObject.setBranchId(getText());
	}

	// sub-element start in merchant_branch
	public void startTel(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant_branch
	public void endTel() throws SAXException {
		this.merchantBranchObject.setTel(getText());
	}

	// sub-element start in merchant_branch
	public void startFax(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant_branch
	public void endFax() throws SAXException {
		this.merchantBranchObject.setFax(getText());
	}

	// sub-element start in merchant_branch
	public void startAddr(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant_branch
	public void endAddr() throws SAXException {
		this.merchantBranchObject.setAddr(getText());
	}

	// sub-element start in merchant_branch
	public void startContact(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant_branch
	public void endContact() throws SAXException {
		this.merchantBranchObject.setContact(getText());
	}

	// sub-element start in merchant_branch
	public void startGeoInfo(Attributes attributes) throws SAXException {
	}

	// sub-element start in merchant_branch
	public void startLongitude(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant_branch
	public void endLongitude() throws SAXException {
		// These branch-level geo setters run only when longitude and similar tags appear directly
		// inside merchant_branch. Tags nested in geo_info reach the child handler and end up in
		// the TGeoInfo instead.
		this.merchantBranchObject.setLongitude(getText());
	}

	// sub-element start in merchant_branch
	public void startLatitude(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant_branch
	public void endLatitude() throws SAXException {
		this.merchantBranchObject.setLatitude(getText());
	}

	// sub-element start in merchant_branch
	public void startHeading(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant_branch
	public void endHeading() throws SAXException {
		this.merchantBranchObject.setHeading(getText());
	}

	// sub-element start in merchant_branch
	public void startPitch(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant_branch
	public void endPitch() throws SAXException {
		this.merchantBranchObject.setPitch(getText());
	}

	// sub-element start in merchant_branch
	public void startZoomLevel(Attributes attributes) throws SAXException {
	}

	// sub-element end in merchant_branch
	public void endZoomLevel() throws SAXException {
		this.merchantBranchObject.setZoomLevel(getText());
	}

	public void endMerchantDetail() throws SAXException {
		// Uses add rather than set, so three merchant_branch elements give three entries, in
		// document order.
		this.parentMerchantDetail.getMerchantDetail().addMerchantBranch(getMerchantBranch());
	}

	public String getText() {
		return this.text.toString().trim();
	}

	public TMerchantBranch getMerchantBranch() {
		return this.merchantBranchObject;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		// Clearing on every start tag means each field gets only the text of its own element.
		text = "";

		if (qName.equals("branch_id"))
			startBranchId(attributes);
		if (qName.equals("tel"))
			startTel(attributes);
		if (qName.equals("fax"))
			startFax(attributes);
		if (qName.equals("addr"))
			startAddr(attributes);
		if (qName.equals("contact"))
			startContact(attributes);
		if (qName.equals("geo_info")) {
			startGeoInfo(attributes);
			// The push happens before the child is built. The child pops this entry on its own
			// closing geo_info tag, which keeps the path depth balanced.
			path.push("geo_info");
			MerchantDetailGeoInfoHandler childHandler = new MerchantDetailGeoInfoHandler(path, attributes, parser, this);
			// From here until the closing geo_info tag, the parser sends events to the child
			// rather than to this handler; the child switches back to this instance when it is
			// done.
			parser.setContentHandler(childHandler);
		}
		if (qName.equals("longitude"))
			startLongitude(attributes);
		if (qName.equals("latitude"))
			startLatitude(attributes);
		if (qName.equals("heading"))
			startHeading(attributes);
		if (qName.equals("pitch"))
			startPitch(attributes);
		if (qName.equals("zoom_level"))
			startZoomLevel(attributes);

	}

	public void endElement(String uri, String localName, String qName) throws SAXException {

		if (qName.equals("branch_id"))
			endBranchId();
		if (qName.equals("tel"))
			endTel();
		if (qName.equals("fax"))
			endFax();
		if (qName.equals("addr"))
			endAddr();
		if (qName.equals("contact"))
			endContact();
		if (qName.equals("longitude"))
			endLongitude();
		if (qName.equals("latitude"))
			endLatitude();
		if (qName.equals("heading"))
			endHeading();
		if (qName.equals("pitch"))
			endPitch();
		if (qName.equals("zoom_level"))
			endZoomLevel();
		if (qName.equals("merchant_branch")) {
			if (this.parentMerchantDetail != null) {
				endMerchantDetail();
			}
			end();
			path.pop();
			// Gives control back only after the branch has been added, so the parent sees the
			// completed branch.
			if (this.parentMerchantDetail != null) {
				parser.setContentHandler(this.parentMerchantDetail);
			}
		}

	}

	/**
	 * Appends chunks because SAX may split one text node across calls.
	 */
	public void characters(char[] ch, int start, int length) {

		text += (new String(ch, start, length));

	}

}
