/*
 * Turns the text of one merchant element's children into a TMerchant while the shared SAX parser
 * routes its events here. The parent handler pushes "merchant" on the shared path stack, builds
 * this handler and makes it the content handler. After that, startElement clears the text buffer,
 * characters appends to it, and endElement copies the trimmed text into the TMerchant field that
 * matches the closing tag. On the closing merchant tag the merchant is added to the parent's
 * TPriceComHk, the path is popped and the parser goes back to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TMerchant;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler class for handling the nodes in the tree.
 **/
public class ListProductMerchantMerchantHandler extends DefaultHandler {
	/**
	 * Buffer for the current element's text. It is null until the first startElement, so getText
	 * must not be called before a start tag has been seen.
	 */
	private String text;
	// Parent Handler
	private ListProductMerchantPriceComHkHandler parentPriceComHk = null;

	// Transformer Object
	TMerchant merchantObject = new TMerchant();

	// Variable for XML parsing
	private Stack<String> path;
	/**
	 * Shared with the parent handlers; this class only uses it to hand event delivery back to the
	 * parent.
	 */
	private SAXParser parser;

	/**
	 * The path already holds "merchant" when this runs, because the parent pushes it before
	 * calling the constructor.
	 */
	public ListProductMerchantMerchantHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductMerchantPriceComHkHandler parent)
			throws SAXException 
	{
		this.path = path;
		parentPriceComHk = parent;
		this.parser = parser;
		start(attributes);
	}

	public void start(Attributes attributes) throws SAXException 
	{

	}

	public void end() throws SAXException 
	{

	}
	public void startMerchantId(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endMerchantId()
			throws org.xml.sax.SAXException 
	{
		// Each end method stores the buffer as it stands at the closing tag, which is the text
		// seen since that child's start tag, because startElement cleared it.
		merchantObject.setMerchantId(this.getText());
	}

	public void startMerchantName(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endMerchantName()
			throws org.xml.sax.SAXException 
	{
		merchantObject.setMerchantName(this.getText());
	}

	public void startMerchantUrl(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endMerchantUrl()
			throws org.xml.sax.SAXException 
	{
		merchantObject.setMerchantUrl(this.getText());
	}

	public void startAccountType(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endAccountType()
			throws org.xml.sax.SAXException 
	{
		merchantObject.setAccountType(this.getText());
	}

	public void startHeadofficeTel(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endHeadofficeTel()
			throws org.xml.sax.SAXException 
	{
		merchantObject.setHeadofficeTel(this.getText());
	}

	public void startHeadofficeFax(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endHeadofficeFax()
			throws org.xml.sax.SAXException 
	{
		merchantObject.setHeadofficeFax(this.getText());
	}

	public void startHeadofficeAddress(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endHeadofficeAddress()
			throws org.xml.sax.SAXException 
	{
		merchantObject.setHeadofficeAddress(this.getText());
	}

	public void startBusinessHours(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endBusinessHours()
			throws org.xml.sax.SAXException 
	{
		merchantObject.setBusinessHours(this.getText());
	}

	public void startLevel(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endLevel()
			throws org.xml.sax.SAXException 
	{
		merchantObject.setLevel(this.getText());
	}

	public void startServiceCount(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endServiceCount()
			throws org.xml.sax.SAXException 
	{
		merchantObject.setServiceCount(this.getText());
	}

	public void startServiceCountIn30Day(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endServiceCountIn30Day()
			throws org.xml.sax.SAXException 
	{
		merchantObject.setServiceCountIn30Day(this.getText());
	}

	public void startImageUrl(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endImageUrl()
			throws org.xml.sax.SAXException 
	{
		merchantObject.setImageUrl(this.getText());
	}

	public void endPriceComHk() throws SAXException 
	{
		// Runs once per closing merchant tag, so merchants are added to the parent's TPriceComHk
		// in document order.
		parentPriceComHk.getPriceComHk().addMerchant(this.getMerchant());
	}

	/**
	 * Return the text value of the node
	 **/
	public String getText() 
	{
		// Trimming drops surrounding whitespace: a merchant_name of " Shop A " is stored as "Shop
		// A".
		return text.toString().trim();
	}

	public TMerchant getMerchant() 
	{
		return merchantObject;
	}

	/********************************************************************************************
	 * SAX Method
	 ********************************************************************************************/
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		// Clearing at every start tag also throws away whitespace that sits between sibling
		// elements.
		text = "";
		// The names are all different, so at most one branch of these independent checks matches.
		// Unknown tags only reset the buffer.
		if (qName.equals("merchant_id")) 
		{
			startMerchantId(attributes);
		}
		if (qName.equals("merchant_name")) 
		{
			startMerchantName(attributes);
		}
		if (qName.equals("merchant_url")) 
		{
			startMerchantUrl(attributes);
		}
		if (qName.equals("account_type")) 
		{
			startAccountType(attributes);
		}
		if (qName.equals("headoffice_tel")) 
		{
			startHeadofficeTel(attributes);
		}
		if (qName.equals("headoffice_fax")) 
		{
			startHeadofficeFax(attributes);
		}
		if (qName.equals("headoffice_address")) 
		{
			startHeadofficeAddress(attributes);
		}
		if (qName.equals("business_hours")) 
		{
			startBusinessHours(attributes);
		}
		if (qName.equals("level")) 
		{
			startLevel(attributes);
		}
		if (qName.equals("service_count")) 
		{
			startServiceCount(attributes);
		}
		if (qName.equals("service_count_in_30_day")) 
		{
			startServiceCountIn30Day(attributes);
		}
		if (qName.equals("image_url")) 
		{
			startImageUrl(attributes);
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException 
	{
		if (qName.equals("merchant_id")) 
		{
			endMerchantId();
		}
		if (qName.equals("merchant_name")) 
		{
			endMerchantName();
		}
		if (qName.equals("merchant_url")) 
		{
			endMerchantUrl();
		}
		if (qName.equals("account_type")) 
		{
			endAccountType();
		}
		if (qName.equals("headoffice_tel")) 
		{
			endHeadofficeTel();
		}
		if (qName.equals("headoffice_fax")) 
		{
			endHeadofficeFax();
		}
		if (qName.equals("headoffice_address")) 
		{
			endHeadofficeAddress();
		}
		if (qName.equals("business_hours")) 
		{
			endBusinessHours();
		}
		if (qName.equals("level")) 
		{
			endLevel();
		}
		if (qName.equals("service_count")) 
		{
			endServiceCount();
		}
		if (qName.equals("service_count_in_30_day")) 
		{
			endServiceCountIn30Day();
		}
		if (qName.equals("image_url")) 
		{
			endImageUrl();
		}

		// The order matters: the merchant is handed over while this handler is still active, and
		// only then are the path popped and control returned. Once setContentHandler runs, the
		// next merchant or the closing price_com_hk goes to the parent.
		if (qName.equals("merchant")) 
		{
			// With no parent the merchant is not stored anywhere, and the parser keeps sending
			// events to this handler.
			if ( this.parentPriceComHk != null  )
			{
				endPriceComHk();
			}
			end();
			// Removes the "merchant" entry that the parent pushed.
			path.pop();
			if ( this.parentPriceComHk != null )
			{
				parser.setContentHandler(this.parentPriceComHk);
			}
		}
	}

	public void characters(char[] ch, int start, int length) 
	{
		// A parser may split one element's text into several chunks, so each chunk is appended
		// rather than assigned.
		text += new String(ch, start, length);
	}
}
