/*
 * Handles the direct children of price_com_hk in the merchant listing and owns the TPriceComHk
 * that its child handlers fill. On a status or merchant start tag it pushes that name on the
 * shared path, builds the matching child handler with itself as parent and makes it the content
 * handler. The child later stores its result here and hands control back. On the closing
 * price_com_hk it pops the root name and returns the parser to the handler above.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler class for handling the price_com_hk node in the XML tree
 **/
public class ListProductMerchantPriceComHkHandler extends DefaultHandler {
	private String text;
	// TPriceComHkObject
	TPriceComHk priceComHkObject = new TPriceComHk();

	// Variable for XML parsing
	private Stack<String> path;
	/**
	 * The handler that gets events again after price_com_hk closes. In the merchant parse this is
	 * ListProductMerchantParser.
	 */
	private DefaultHandler parent;
	private SAXParser parser;

	public ListProductMerchantPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent)
			throws SAXException 
	{
		this.path = path;
		this.parent = parent;
		this.parser = parser;
		start(attributes);
	}

	public void start(Attributes attributes) throws SAXException 
	{

	}

	public void end() throws SAXException 
	{

	}

	public void startStatus(Attributes attributes) throws SAXException 
	{
	}

	public void startMerchant(Attributes attributes) throws SAXException 
	{
	}

	/**
	 * Return the text value of the node
	 **/
	public String getText() 
	{
		return text.toString().trim();
	}

	public TPriceComHk getPriceComHk() 
	{
		return priceComHkObject;
	}

	/********************************************************************************************
	 * SAX Method
	 ********************************************************************************************/
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		text = "";
		ListProductMerchantStatusHandler statusHandler = null;
		ListProductMerchantMerchantHandler merchantHandler = null;
		// Only status and merchant start tags are delegated. Other tags just clear the buffer.
		if (qName.equals("status")) 
		{
			startStatus(attributes);
			// Pushed before the child is built; the child pops it at its own closing tag.
			path.push("status");
			statusHandler = new ListProductMerchantStatusHandler(path, attributes,
					parser, this);
			parser.setContentHandler(statusHandler);
		}
		// Each merchant element gets a new handler, so the merchants never share a TMerchant.
		if (qName.equals("merchant")) 
		{
			startMerchant(attributes);
			path.push("merchant");
			merchantHandler = new ListProductMerchantMerchantHandler(path, attributes, parser,
					this);
			parser.setContentHandler(merchantHandler);
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException 
	{
		// Only the closing root tag is handled here, because child closing tags go to the child
		// handlers.
		if (qName.equals("price_com_hk")) 
		{
			end();
			path.pop();
			parser.setContentHandler(parent);
		}
	}

	public void characters(char[] ch, int start, int length) 
	{
		text += new String(ch, start, length);
	}
}
