/*
 * Sends the member login and logout calls through TCommUtilForum and turns the XML replies into
 * results or TPriceException. Each call uses a fresh TCommUtilForum, adds the class and action
 * parameters, posts to the main endpoint and checks the reply's TStatus. A transport failure, an
 * unreadable reply or a missing status gives a TPriceException without a message, while a refused
 * call carries the server's message. logOff sends the uid held in TUtil.loginUid at call time.
 */
package soldelia.price.base.service;

import android.content.Context;

import java.util.Hashtable;

import soldelia.price.base.comm.KeyStore;
import soldelia.price.base.comm.TCommUtilForum;
import soldelia.price.base.comm.TCommunException;
import soldelia.price.base.dto.TMember;
import soldelia.price.base.dto.TPriceComHk;
import soldelia.price.base.dto.TStatus;
import soldelia.price.base.exception.TPriceException;
import soldelia.price.base.parser.ListSortOptionParser;
import soldelia.price.base.util.TUtil;
import soldelia.price.base.xml.TXMLUtil;

/**
 * Member session calls of the forum accounts the app logs in with. UWANTS and DISCUSS name the
 * two forum sites a member can log in through (see TUtil.getLoginSiteChoice).
 */
public class TForumService
{
	public static final String UWANTS = "uwants";
	public static final String DISCUSS = "discuss";

	/**
	 * Logs a member in on the forum with the username and password; the reply's member carries
	 * the uid, the site and the encoded key that TPriceService.confirmLogin then confirms. Throws a
	 * TPriceException with the server message when the forum refuses, and one with no message when
	 * the request or its reply fails.
	 */
	public TMember login(Context context, String username, String password) throws TPriceException
	{
		TCommUtilForum _TCommUtil = new TCommUtilForum(context);
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "member");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "login");
		_TCommUtil.addParameterStore(KeyStore.usernameKey, username);
		_TCommUtil.addParameterStore(KeyStore.passwordKey, password);
		String xml;
		try
		{
			// TNoNetworkException is a TCommunException, so a missing network also ends up in this
			// catch.
			xml = _TCommUtil.sendConnect();
		}
		catch (TCommunException e)
		{
			TUtil.printException(e);
			throw new TPriceException();
		}
		Hashtable<String, Object> reply = TXMLUtil.memberClasslogin(xml);
		// A null reply, or one without a 'status' entry, is treated as an unreadable reply.
		TStatus status = (reply != null) ? (TStatus) reply.get("status") : null;
		if (status == null)
			throw new TPriceException();
		// A success status without a 'member' entry still fails, with whatever message the status
		// carries.
		if (!"success".equalsIgnoreCase(status.getType()) || !reply.containsKey("member"))
			throw new TPriceException(status.getMessage());
		return (TMember) reply.get("member");
	}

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
		// Cookies are dropped only after a confirmed success; on any failure the session cookies
		// stay in place.
		TUtil.clearCookiesInCookieManager();
	}
}
