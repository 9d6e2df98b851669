/*
 * Turns an XML response string into parsed results: it wraps the string in a StringReader-backed
 * InputSource, runs TSAXParserBase with a dedicated handler, and reads what the handler collected.
 * TSAXParserBase.parse catches and prints its own errors, so malformed input yields whatever was
 * gathered before the failure.
 */
package soldelia.price.base.xml;

import java.io.StringReader;
import java.util.Hashtable;

import soldelia.price.base.dto.TMember;
import soldelia.price.base.dto.TStatus;
import soldelia.price.base.exception.TPriceException;
import soldelia.price.base.util.TUtil;

import org.xml.sax.InputSource;

public class TXMLUtil 
{
	public static Hashtable<String,Object> memberClasslogin(String xml) throws TPriceException
	{
		Hashtable<String, Object> hashtable = null;
		
		try 
		{
			InputSource _inSource = new InputSource(new StringReader(xml));
			TMemberLoginSAXParserHandler _handler = new TMemberLoginSAXParserHandler();
			TSAXParserBase _parser = new TSAXParserBase(_inSource, _handler);
			_parser.parse();
			TStatus _status = _handler.getStatus();
			TMember _member = _handler.getMember();
			if ( _member != null )
			{
				// The handler keeps the encoded text separately. It is attached only when a member
				// was parsed and is otherwise dropped.
				_member.setEncoded(_handler.getEncoded());
			}
			// Hashtable rejects null values, hence the null checks. The result is an empty table
			// when neither element was found, and null only when an exception is caught below.
			hashtable = new Hashtable<String, Object>();
			if ( _status != null )
			{
				hashtable.put("status", _status);
			}
			if ( _member != null )
			{
				hashtable.put("member", _member);
			}
		} 
		catch (Exception e) 
		{
			TUtil.printException(e);
			hashtable = null;
		}
		
		return hashtable;
	}

	public static TStatus memberClasslogout(String xml) throws TPriceException
	{
		TStatus status = null;
		
		try
		{
			InputSource _inSource = new InputSource(new StringReader(xml));
			TMemberLogoutSAXParserHandler _handler = new TMemberLogoutSAXParserHandler();
			TSAXParserBase _parser = new TSAXParserBase(_inSource, _handler);
			_parser.parse();
			// Null when the document had no status element or an exception was caught.
			status = _handler.getStatus();
		}
		catch (Exception e) 
		{
			TUtil.printException(e);
		}
		
		return status;
	}
}
