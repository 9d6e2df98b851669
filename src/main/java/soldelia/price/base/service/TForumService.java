package soldelia.price.base.service;

import android.content.Context;

import soldelia.price.base.comm.KeyStore;
import soldelia.price.base.comm.TCommUtilForum;
import soldelia.price.base.comm.TCommunException;
import soldelia.price.base.dto.TPriceComHk;
import soldelia.price.base.dto.TStatus;
import soldelia.price.base.exception.TPriceException;
import soldelia.price.base.parser.ListSortOptionParser;
import soldelia.price.base.util.TUtil;

/**
 * Member session calls of the forum accounts the app logs in with. UWANTS and DISCUSS name the
 * two forum sites a member can log in through (see TUtil.getLoginSiteChoice).
 */
public class TForumService
{
	public static final String UWANTS = "uwants";
	public static final String DISCUSS = "discuss";

	/**
	 * Logs the current member off on the price server (the session confirmLogin opened) and, on
	 * success, drops the session cookies. Throws a TPriceException with the server message when
	 * the server refuses, and one with no message when the request or its reply fails. The
	 * caller resets TUtil's login fields.
	 */
	public void logOff(Context context) throws TPriceException
	{
		TCommUtilForum _TCommUtil = new TCommUtilForum(context);
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "member");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "logout");
		_TCommUtil.addParameterStore(KeyStore.uidKey, TUtil.loginUid);
		String xml;
		try
		{
			xml = _TCommUtil.sendConnect();
		}
		catch (TCommunException e)
		{
			TUtil.printException(e);
			throw new TPriceException();
		}
		// Like TPriceService.confirmLogin, the reply is read with the sort-option parser and only
		// its status is used.
		TPriceComHk reply;
		try
		{
			reply = new ListSortOptionParser().parseXMLString(xml);
		}
		catch (Exception e)
		{
			TUtil.printException(e);
			throw new TPriceException();
		}
		TStatus status = (reply != null) ? reply.getStatus() : null;
		if (status == null)
			throw new TPriceException();
		if (!"success".equalsIgnoreCase(status.getType()))
			throw new TPriceException(status.getMessage());
		TUtil.clearCookiesInCookieManager();
	}
}
