/*
 * Copies one element's text into a TStatus or TMember field chosen by the element's name. Each
 * method walks an if/else chain with equalsIgnoreCase, so the first matching name wins, case is
 * ignored, and an unmatched name leaves the object unchanged. The text is stored as the given
 * String without conversion. The SAX handlers call these methods for every closing element once
 * the target object exists.
 */
package soldelia.price.base.xml;

import soldelia.price.base.dto.TMember;
import soldelia.price.base.dto.TStatus;

/**
 * Declared abstract, so it cannot be instantiated directly, and both of its methods are static.
 */
public abstract class TXMLParserHelper 
{
	/**
	 * elementName must not be null, since equalsIgnoreCase is called on it. For example,
	 * elementName CODE with content 0 reaches setCode("0"), while status matches none of the three
	 * names and is ignored.
	 */
	public static void ParseStatus( TStatus status, String elementName, String content )
	{
		if ( elementName.equalsIgnoreCase(IXMLConstant.COM_TYPE) )
		{
			status.setType(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.COM_CODE) )
		{
			status.setCode(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.COM_MESSAGE) )
		{
			status.setMessage(content);
		}		
	}
	
	/**
	 * Maps 17 element names to TMember setters. For example, elementName uid with content 42 calls
	 * setUid("42"). The names encoded and member are not handled here.
	 */
	public static void ParseMemberInfo( TMember member, String elementName, String content )
	{
		if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_USERNAME) )
		{
			member.setUsername(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_UID) )
		{
			member.setUid(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_NICKNAME) )
		{
			member.setNickname(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_GROUPTITLE) )
		{
			member.setGrouptitle(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_READACCESS) )
		{
			member.setReadaccess(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_AVATAR) )
		{
			member.setAvatar(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_AVATARWIDTH) )
		{
			member.setAvatarwidth(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_AVATARHEIGHT) )
		{
			member.setAvatarheight(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_POSTS) )
		{
			member.setPosts(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_CREDITS) )
		{
			member.setCredits(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_EXTCREDITS2) )
		{
			member.setExtcredits2(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_REGDATE) )
		{
			member.setRegdate(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_DIGESTPOSTS) )
		{
			member.setDigestposts(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_TOTALOL) )
		{
			member.setTotalol(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_LOCATION) )
		{
			member.setLocation(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_LASTVISIT) )
		{
			member.setLastvisit(content);
		}
		else if ( elementName.equalsIgnoreCase(IXMLConstant.MBR_SITE) )
		{
			member.setSite(content);
		}
	}
}
