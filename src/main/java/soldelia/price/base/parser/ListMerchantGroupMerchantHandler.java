package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TMerchant;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class contains class and appropriate
 * methods for the following schema element:
 * merchant
 * It extents DefaultHandler and should be registered
 * as DTD/XML Schema handler with SAXParser to
 * handle to XML stream.
 */
public class ListMerchantGroupMerchantHandler extends DefaultHandler
{
	private String text;
	private Stack<String> path;
	private ListMerchantGroupMerchantGroupHandler parentMerchantGroup = null;
	private SAXParser parser;
	/**
	 * One merchant per handler instance; a new handler is created for each merchant element.
	 */
	TMerchant merchantObject = new TMerchant();
	public ListMerchantGroupMerchantHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListMerchantGroupMerchantGroupHandler parent) throws SAXException {
		this.path = path;
		this.parentMerchantGroup = parent;
		this.parser = parser;
		start(attributes);
	}
	public void start(Attributes attributes)
		throws SAXException {
	}
	public void end() throws SAXException {
	}
	/**
	 * startMerchant_id
	 * @param attributes
	 * @throws SAXException
	 */
	public void startMerchantId(Attributes attributes) throws SAXException {
	}
	/**
	 * endMerchant_id
	 * @throws SAXException
	 */
	public void endMerchantId() throws SAXException {
		// Stores the trimmed text since the matching start tag; the other end methods below do the
		// same for their own fields.
		merchantObject.setMerchantId(this.getText());
	}
	/**
	 * startMerchant_name
	 * @param attributes
	 * @throws SAXException
	 */
	public void startMerchantName(Attributes attributes) throws SAXException {
	}
	/**
	 * endMerchant_name
	 * @throws SAXException
	 */
	public void endMerchantName() throws SAXException {
		merchantObject.setMerchantName(this.getText());
	}
	/**
	 * startMerchant_url
	 * @param attributes
	 * @throws SAXException
	 */
	public void startMerchantUrl(Attributes attributes) throws SAXException {
	}
	/**
	 * endMerchant_url
	 * @throws SAXException
	 */
	public void endMerchantUrl() throws SAXException {
		merchantObject.setMerchantUrl(this.getText());
	}
	/**
	 * startAccount_type
	 * @param attributes
	 * @throws SAXException
	 */
	public void startAccountType(Attributes attributes) throws SAXException {
	}
	/**
	 * endAccount_type
	 * @throws SAXException
	 */
	public void endAccountType() throws SAXException {
		merchantObject.setAccountType(this.getText());
	}
	/**
	 * startHeadoffice_tel
	 * @param attributes
	 * @throws SAXException
	 */
	public void startHeadofficeTel(Attributes attributes) throws SAXException {
	}
	/**
	 * endHeadoffice_tel
	 * @throws SAXException
	 */
	public void endHeadofficeTel() throws SAXException {
		merchantObject.setHeadofficeTel(this.getText());
	}
	/**
	 * startHeadoffice_fax
	 * @param attributes
	 * @throws SAXException
	 */
	public void startHeadofficeFax(Attributes attributes) throws SAXException {
	}
	/**
	 * endHeadoffice_fax
	 * @throws SAXException
	 */
	public void endHeadofficeFax() throws SAXException {
		merchantObject.setHeadofficeFax(this.getText());
	}
	/**
	 * startHeadoffice_address
	 * @param attributes
	 * @throws SAXException
	 */
	public void startHeadofficeAddress(Attributes attributes) throws SAXException {
	}
	/**
	 * endHeadoffice_address
	 * @throws SAXException
	 */
	public void endHeadofficeAddress() throws SAXException {
		merchantObject.setHeadofficeAddress(this.getText());
	}
	/**
	 * startBusiness_hours
	 * @param attributes
	 * @throws SAXException
	 */
	public void startBusinessHours(Attributes attributes) throws SAXException {
	}
	/**
	 * endBusiness_hours
	 * @throws SAXException
	 */
	public void endBusinessHours() throws SAXException {
		merchantObject.setBusinessHours(this.getText());
	}
	/**
	 * startLevel
	 * @param attributes
	 * @throws SAXException
	 */
	public void startLevel(Attributes attributes) throws SAXException {
	}
	/**
	 * endLevel
	 * @throws SAXException
	 */
	public void endLevel() throws SAXException {
		// This level is the merchant's own; it is separate from the group-level field of the same
		// name.
		merchantObject.setLevel(this.getText());
	}
	/**
	 * startService_count
	 * @param attributes
	 * @throws SAXException
	 */
	public void startServiceCount(Attributes attributes) throws SAXException {
	}
	/**
	 * endService_count
	 * @throws SAXException
	 */
	public void endServiceCount() throws SAXException {
		merchantObject.setServiceCount(this.getText());
	}
	/**
	 * startService_count_in_30_day
	 * @param attributes
	 * @throws SAXException
	 */
	public void startServiceCountIn30Day(Attributes attributes) throws SAXException {
	}
	/**
	 * endService_count_in_30_day
	 * @throws SAXException
	 */
	public void endServiceCountIn30Day() throws SAXException {
		merchantObject.setServiceCountIn30Day(this.getText());
	}
	/**
	 * startImage_url
	 * @param attributes
	 * @throws SAXException
	 */
	public void startImageUrl(Attributes attributes) throws SAXException {
	}
	/**
	 * endImage_url
	 * @throws SAXException
	 */
	public void endImageUrl() throws SAXException {
		merchantObject.setImageUrl(this.getText());
	}
	/**
	 * endMerchant_group
	 * @throws SAXException
	 */
	public void endMerchantGroup() throws SAXException {
		// Appends this merchant to the enclosing group, keeping document order.
		parentMerchantGroup.getMerchantGroup().addMerchant(this.getMerchant());
	}
	/**
	 * Returns the text.
	 * @return String
	 */
	public String getText() {
		// Throws NullPointerException if called before any start tag, because text starts out
		// null.
		return text.toString().trim();
	}
	
	/**
	 * Returns the merchant.
	 * @return TMerchant
	 */
	public TMerchant getMerchant() {
		return merchantObject;
	}
	/*
	 * -------------------------------------
	 * Handler for DefaultHandler
	 * -------------------------------------
	 */
	
	/**
	 * This method overrides the startElement of DefaultHandler.
	 * It calls the start method matching the element.
	 * @param String uri
	 * @param String localName
	 * @param String name
	 * @param Attributes attrs
	 * @throws SAXException
	 */
	public void startElement(String uri, String localName, String name, Attributes attrs) throws SAXException {
		// Cleared on every start tag; the ifs below are independent, but the names differ, so at
		// most one matches.
		text = "";
		if(name.equals("merchant_id")) {
			startMerchantId(attrs);
		}
		if(name.equals("merchant_name")) {
			startMerchantName(attrs);
		}
		if(name.equals("merchant_url")) {
			startMerchantUrl(attrs);
		}
		if(name.equals("account_type")) {
			startAccountType(attrs);
		}
		if(name.equals("headoffice_tel")) {
			startHeadofficeTel(attrs);
		}
		if(name.equals("headoffice_fax")) {
			startHeadofficeFax(attrs);
		}
		if(name.equals("headoffice_address")) {
			startHeadofficeAddress(attrs);
		}
		if(name.equals("business_hours")) {
			startBusinessHours(attrs);
		}
		if(name.equals("level")) {
			startLevel(attrs);
		}
		if(name.equals("service_count")) {
			startServiceCount(attrs);
		}
		if(name.equals("service_count_in_30_day")) {
			startServiceCountIn30Day(attrs);
		}
		if(name.equals("image_url")) {
			startImageUrl(attrs);
		}
	}
	/**
	 * Each field is stored on its closing tag, after all of its text has arrived.
	 */
	public void endElement(String uri, String localName, String name) throws SAXException {
		if(name.equals("merchant_id")) {
			endMerchantId();
		}
		if(name.equals("merchant_name")) {
			endMerchantName();
		}
		if(name.equals("merchant_url")) {
			endMerchantUrl();
		}
		if(name.equals("account_type")) {
			endAccountType();
		}
		if(name.equals("headoffice_tel")) {
			endHeadofficeTel();
		}
		if(name.equals("headoffice_fax")) {
			endHeadofficeFax();
		}
		if(name.equals("headoffice_address")) {
			endHeadofficeAddress();
		}
		if(name.equals("business_hours")) {
			endBusinessHours();
		}
		if(name.equals("level")) {
			endLevel();
		}
		if(name.equals("service_count")) {
			endServiceCount();
		}
		if(name.equals("service_count_in_30_day")) {
			endServiceCountIn30Day();
		}
		if(name.equals("image_url")) {
			endImageUrl();
		}
		// The merchant's own end tag attaches it, pops the path and returns control to the group
		// handler.
		if(name.equals("merchant")) {
			// With no parent the merchant is dropped and control is not handed back, yet the path
			// is still popped.
			if(parentMerchantGroup != null)
				endMerchantGroup();
			end();
			path.pop();
			if(parentMerchantGroup != null)
				parser.setContentHandler(parentMerchantGroup);
		}
	}
	
	public void characters(char ch[], int start, int length) {
		// Pieces of one text node are joined, since SAX may deliver them in several calls.
		text += new String(ch, start, length);
	}
}
