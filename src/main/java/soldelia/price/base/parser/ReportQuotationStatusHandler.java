/*
 * Fills a TStatus from the type, code and message children of a status element and attaches it to
 * the enclosing TPriceComHk. It receives events only after ReportQuotationPriceComHkHandler makes
 * it the parser's content handler. At the status end tag it stores the status on that parent, pops
 * the path stack and reinstalls the parent so events resume there.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TStatus;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReportQuotationStatusHandler extends DefaultHandler
{	
	private String text;

	private ReportQuotationPriceComHkHandler parentPriceComHk = null;
	
	/**
	 * Created with the handler, so a status element with no type, code or message children still
	 * gives the parent a TStatus, just one whose setters were never called.
	 */
	TStatus statusObject = new TStatus();
	
	private Stack<String> path;
	private SAXParser parser;

	public ReportQuotationStatusHandler(Stack<String> path,
								  Attributes attributes,
								  SAXParser parser,
								  ReportQuotationPriceComHkHandler parent)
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
	
	public void startType(Attributes attributes) throws SAXException
	{
	}

	public void endType() throws SAXException
	{
		statusObject.setType(getText());
	}
	
	public void startCode(Attributes attributes) throws SAXException
	{
	}

	public void endCode() throws SAXException
	{
		statusObject.setCode(getText());
	}
	
	public void startMessage(Attributes attributes) throws SAXException
	{
	}

	public void endMessage() throws SAXException
	{
		statusObject.setMessage(getText());
	}

	public void endPriceComHk() throws SAXException
	{
		parentPriceComHk.getPriceComHk().setStatus(getStatus());
	}
	
	public String getText()
	{
		// Trims the gathered text, e.g. " 200 " becomes "200". text is null until this handler
		// sees a start tag, because the status start tag itself went to the parent.
		return text.toString().trim();
	}
	
	public TStatus getStatus()
	{
		return statusObject;
	}
	
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Each start tag clears the buffer, so in <message>a<b/>c</message> only c reaches
		// setMessage.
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

	public void endElement(String uri, String localName, String qName) throws SAXException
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
		
		if (qName.equals("status"))
		{
			// The status is attached before the handler switch; with a null parent nothing is
			// attached and the parser keeps this handler.
			if (parentPriceComHk != null)
			{
				endPriceComHk();
			}
			
			end();
			path.pop();
			if (parentPriceComHk != null)
			{
				parser.setContentHandler(parentPriceComHk);
			}
		}
	}
	
	public void characters(char[] ch, int start, int length)
	{
		text += new String(ch, start, length);
	}
}
