/*
 * Adds nothing to TStatusSAXParserHandler. TXMLUtil.memberClasslogout uses it to read just the
 * status.
 */
package soldelia.price.base.xml;

public class TMemberLogoutSAXParserHandler extends TStatusSAXParserHandler 
{

}
