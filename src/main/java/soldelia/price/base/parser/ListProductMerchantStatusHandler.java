/*
 * Collects the type, code and message children of a status element into a TStatus. The parent
 * price_com_hk handler pushes "status", builds this handler and gives it the parser. From then on,
 * startElement clears the text buffer, characters appends to it, and each known closing tag stores
 * the trimmed text. On the closing status tag the TStatus is set on the parent's TPriceComHk, the
 * path is popped and control returns to the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler class for handling the nodes in the tree.
 **/
public class ListProductMerchantStatusHandler extends DefaultHandler {
	/**
	 * Holds only the text seen since the last start tag. It is null until a start tag arrives.
	 */
	private String text;
	// Parent Handler
	private ListProductMerchantPriceComHkHandler parentPriceComHk = null;

	// Transformer Object
	TStatus statusObject = new TStatus();
	
	// Variable for XML parsing
	private Stack<String> path;
	private SAXParser parser;

	/**
	 * Can take only a ListProductMerchantPriceComHkHandler as parent, so it serves the merchant
	 * parse alone.
	 */
	public ListProductMerchantStatusHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductMerchantPriceComHkHandler parent)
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
	public void startType(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endType()
			throws org.xml.sax.SAXException 
	{
		// For example, "<code> 0 </code>" stores "0", because getText trims the buffer.
		statusObject.setType(this.getText());
	}

	public void startCode(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endCode()
			throws org.xml.sax.SAXException 
	{
		statusObject.setCode(this.getText());
	}

	public void startMessage(Attributes attributes)
			throws org.xml.sax.SAXException 
	{
	}
	public void endMessage()
			throws org.xml.sax.SAXException 
	{
		statusObject.setMessage(this.getText());
	}

	public void endPriceComHk() throws SAXException 
	{
		// Runs while this handler still receives events, before the path is popped and control is
		// handed back.
		parentPriceComHk.getPriceComHk().setStatus(this.getStatus());
	}

	/**
	 * Return the text value of the node
	 **/
	public String getText() 
	{
		return text.toString().trim();
	}

	public TStatus getStatus() 
	{
		return statusObject;
	}

	/********************************************************************************************
	 * SAX Method
	 ********************************************************************************************/
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		// Clearing at every start tag keeps text from earlier siblings out of the next value.
		text = "";
		if (qName.equals("type")) 
		{
			startType(attributes);
		}
		if (qName.equals("code")) 
		{
			startCode(attributes);
		}
		if (qName.equals("message")) 
		{
			startMessage(attributes);
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException 
	{
		if (qName.equals("type")) 
		{
			endType();
		}
		if (qName.equals("code")) 
		{
			endCode();
		}
		if (qName.equals("message")) 
		{
			endMessage();
		}

		// The closing status tag ends this handler's work. The order is: store the result, pop
		// "status", then restore the parent.
		if (qName.equals("status")) 
		{
			if ( this.parentPriceComHk != null  )
			{
				endPriceComHk();
			}
			end();
			path.pop();
			// With no parent the status is not stored, and this handler keeps receiving events.
			if ( this.parentPriceComHk != null )
			{
				parser.setContentHandler(this.parentPriceComHk);
			}
		}
	}

	public void characters(char[] ch, int start, int length) 
	{
		// Text can come in several chunks for one element, so the chunks are concatenated.
		text += new String(ch, start, length);
	}
}
