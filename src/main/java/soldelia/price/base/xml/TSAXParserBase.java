package soldelia.price.base.xml;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import soldelia.price.base.util.TUtil;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class TSAXParserBase 
{
	protected InputSource inSource;
	protected DefaultHandler parserHandler;
	
	public TSAXParserBase(InputSource inSource, DefaultHandler parserHandler) 
	{
		this.inSource = inSource;
		this.parserHandler = parserHandler;
	}
	
	/**
	 * Any parse error is printed and swallowed; the handler then holds whatever was read before
	 * the failure, possibly partial or null.
	 */
	public void parse()
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The handlers match element names on localName, which only a namespace-aware parser fills
		factory.setNamespaceAware(true);
		
		// Do not resolve external entities from the parsed document
		try
		{
			// Each feature is set separately in one try, so if the first fails the second is
			// skipped.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (Exception e)
		{
			// Parser does not support these features; keep its defaults
		}
		
		try 
		{
			SAXParser _parser = factory.newSAXParser();
			_parser.parse(inSource, parserHandler);
		} 
		catch (Exception e) 
		{
			TUtil.printException(e);
		}		
	}
}
