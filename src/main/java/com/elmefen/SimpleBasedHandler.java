/*
 * Base for loaders that turn an XML document into an object model with the Simple XML Persister.
 * Subclasses implement update() and call updateByURL to fetch over HTTP, or updateByInputStream to
 * parse a stream they already hold.
 */
package com.elmefen;

import android.content.Context;

import org.simpleframework.xml.core.Persister;

import java.io.InputStream;
import java.net.HttpURLConnection;

abstract class SimpleBasedHandler<T> {

	public static class ParameterNeededException extends Exception {
		
		public ParameterNeededException() {
			super("Parameter needed, please use update(parm...) instead.");
		}
		
	}
	
	/**
	 * To update the XML from somewhere
	 * @return Return the corresponding object model
	 */
	public abstract T update() throws Exception;
	
	/**
	 * Opens the connection through Commons.getConnection and parses its body. Any failure is
	 * logged and rethrown unchanged, and the connection is disconnected in every case. Because the
	 * method is synchronized, one handler instance runs one fetch at a time.
	 */
	protected final synchronized T updateByURL(
			Class<? extends T> rootType, Context context, String httpURL)
			throws Exception {
		T result = null;
		HttpURLConnection conn = null;
		try {
			conn = Commons.getConnection(context, httpURL);
			result = updateByInputStream(rootType, context, conn.getInputStream());
		} catch(Exception ex) {
			Config.LogDebug("SimpleBasedHandler", "XML Empty or Format not Correct");
			throw ex;
		}finally {
			if (conn != null) {
				conn.disconnect();
			}
			Config.LogDebug("SimpleBasedHandler", "Connection Disconnected");
		}

		return result;
	}
	
	protected final synchronized T updateByInputStream(
			Class<? extends T> rootType, Context context, InputStream is)
			throws Exception {

		Persister s = new Persister();
		// Passing false selects non-strict reading, so elements and attributes with no matching
		// field are skipped instead of failing the parse.
		return s.read(rootType, is, false);
	}
	
	
}
