/*
 * Adds nothing to TStatusMemberSAXParserHandler. TXMLUtil.memberClasslogin uses it to collect
 * status and member data.
 */
package soldelia.price.base.xml;

public class TMemberLoginSAXParserHandler extends TStatusMemberSAXParserHandler 
{

}
