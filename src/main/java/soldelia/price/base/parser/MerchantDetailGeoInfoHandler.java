/*
 * Builds a TGeoInfo from one geo_info element, for either a merchant or a merchant branch. Each of
 * the two constructors records only its own parent and leaves the other null, and that null check
 * later decides where the result goes. While installed as the content handler, it clears its text
 * buffer on every start tag and appends character chunks. On each closing longitude, latitude,
 * heading, pitch or zoom_level tag, it stores the trimmed text in the matching field. On the
 * closing geo_info tag it attaches the TGeoInfo to the parent's object, pops the shared path stack
 * and returns the parser to that parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TGeoInfo;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MerchantDetailGeoInfoHandler extends DefaultHandler {
	private String text;
	private Stack<String> path;
	private SAXParser parser;
	private MerchantDetailMerchantHandler parentMerchant = null;
	private MerchantDetailMerchantBranchHandler parentMerchantBranch = null;
	TGeoInfo geoInfoObject = new TGeoInfo();

	/**
	 * Called by the branch handler, which pushes "geo_info" on path before building this handler;
	 * the closing geo_info tag pops that entry.
	 */
	public MerchantDetailGeoInfoHandler(Stack<String> path, Attributes attributes, SAXParser parser, MerchantDetailMerchantBranchHandler parent) throws SAXException {
		this.path = path;
		this.parentMerchantBranch = parent;
		this.parser = parser;
		start(attributes);
	}

	/**
	 * Called by the merchant handler, which also pushes "geo_info" before construction.
	 */
	public MerchantDetailGeoInfoHandler(Stack<String> path, Attributes attributes, SAXParser parser, MerchantDetailMerchantHandler parent) throws SAXException {
		this.path = path;
		this.parentMerchant = parent;
		this.parser = parser;
		start(attributes);
	}
	// element start

	public void start(Attributes attributes) throws SAXException {

	}

	// element end

	public void end() throws SAXException {

	}

	// sub-element start in geo_info
	public void startLongitude(Attributes attributes) throws SAXException {
	}

	// sub-element end in geo_info
	public void endLongitude() throws SAXException {
		// All five geo values are stored as trimmed strings; no numeric parsing happens here.
		this.geoInfoObject.setLongitude(getText());
	}

	// sub-element start in geo_info
	public void startLatitude(Attributes attributes) throws SAXException {
	}

	// sub-element end in geo_info
	public void endLatitude() throws SAXException {
		this.geoInfoObject.setLatitude(getText());
	}

	// sub-element start in geo_info
	public void startHeading(Attributes attributes) throws SAXException {
	}

	// sub-element end in geo_info
	public void endHeading() throws SAXException {
		this.geoInfoObject.setHeading(getText());
	}

	// sub-element start in geo_info
	public void startPitch(Attributes attributes) throws SAXException {
	}

	// sub-element end in geo_info
	public void endPitch() throws SAXException {
		this.geoInfoObject.setPitch(getText());
	}

	// sub-element start in geo_info
	public void startZoomLevel(Attributes attributes) throws SAXException {
	}

	// sub-element end in geo_info
	public void endZoomLevel() throws SAXException {
		this.geoInfoObject.setZoomLevel(getText());
	}

	public void endMerchant() throws SAXException {
		this.parentMerchant.getMerchant().setGeoInfo(getGeoInfo());
	}

	public void endMerchantBranch() throws SAXException {
		this.parentMerchantBranch.getMerchantBranch().setGeoInfo(getGeoInfo());
	}

	public String getText() {
		return this.text.toString().trim();
	}

	public TGeoInfo getGeoInfo() {
		return this.geoInfoObject;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		// Clearing on each start tag keeps whitespace between sibling elements out of the next
		// value.
		text = "";

		// These are separate ifs rather than else-if, but the tag names all differ, so at most one
		// branch runs for each tag.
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
		if (qName.equals("geo_info")) {
			// After either constructor exactly one parent is non-null, so only one of these calls
			// runs. The geo info is attached before control leaves this handler.
			if (this.parentMerchant != null) {
				endMerchant();
			}
			if (this.parentMerchantBranch != null) {
				endMerchantBranch();
			}
			end();
			// Pops the "geo_info" entry that the parent pushed before creating this handler.
			path.pop();
			if (this.parentMerchant != null) {
				parser.setContentHandler(this.parentMerchant);
			}
			if (this.parentMerchantBranch != null) {
				parser.setContentHandler(this.parentMerchantBranch);
			}
		}

	}

	/**
	 * Appends chunks because one text node may arrive in several calls.
	 */
	public void characters(char[] ch, int start, int length) {

		text += (new String(ch, start, length));

	}

}
