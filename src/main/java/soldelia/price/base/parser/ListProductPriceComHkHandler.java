/*
 * Handles the direct children of price_com_hk in the product listing and owns the TPriceComHk that
 * its child handlers fill. A status or list_product start tag pushes that name on the shared path,
 * builds the matching child handler with itself as parent and passes it the parser. The child
 * later stores its result here and restores this handler. On the closing price_com_hk it pops the
 * root name and returns events to the handler above.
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
public class ListProductPriceComHkHandler extends DefaultHandler 
{
	private String text;
	// TPriceComHkObject
	TPriceComHk priceComHkObject = new TPriceComHk();

	// Variable for XML parsing
	private Stack<String> path;
	/**
	 * The handler that takes over again once price_com_hk closes. In the product parse this is
	 * ListProductParser.
	 */
	private DefaultHandler parent;
	private SAXParser parser;

	public ListProductPriceComHkHandler(Stack<String> path, Attributes attributes, SAXParser parser, DefaultHandler parent)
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

	public void startListProduct(Attributes attributes) throws SAXException 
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
		// Clears the buffer at each start tag; the text is only read through getText.
		text = "";
		ListProductStatusHandler statusHandler = null;
		ListProductListProductHandler listProductHandler = null;
		// The names exclude each other, so the else-if picks at most one child handler. Any other
		// tag is ignored.
		if (qName.equals("status")) 
		{
			startStatus(attributes);
			// Pushed before the child exists; the child is expected to pop it when its element
			// closes.
			path.push("status");
			statusHandler = new ListProductStatusHandler(path, attributes,
					parser, this);
			parser.setContentHandler(statusHandler);
		}
		else if (qName.equals("list_product")) 
		{
			startListProduct(attributes);
			path.push("list_product");
			// Each list_product element gets a new handler with this handler as its parent.
			listProductHandler = new ListProductListProductHandler(path, attributes, parser,
					this);
			parser.setContentHandler(listProductHandler);
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException 
	{
		// Child closing tags reach the child handlers, so only the root's closing tag arrives
		// here.
		if (qName.equals("price_com_hk")) 
		{
			end();
			path.pop();
			parser.setContentHandler(parent);
		}
	}

	public void characters(char[] ch, int start, int length) 
	{
		// Text is appended because one element's text may come in several chunks.
		text += new String(ch, start, length);
	}
}
