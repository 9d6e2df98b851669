/*
 * Confirmation dialogs for clicked ad links: initWeblink asks before opening a web or market link,
 * and initPhoneCall asks before placing a call. Every close path, whether confirm, cancel or
 * dismiss, resets the static isShown flag that onAdClick checks to ignore repeated taps.
 */
package com.elmefen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

/** <h1><b>ElmeFen CustomBuilder (internal usage)</b></h1>
 *<p>CustomBuilder for the Users choosed link to execute depending on
 *what the understanding and choices are.
 *This also make sure not allow to click the banner untill the dialog close.
 *</p>
 */

public class CustomBuilder extends AlertDialog.Builder {
	private Context context;
	public static AtomicBoolean isShown = new AtomicBoolean(false);
	
    public CustomBuilder(Context context) {
        super(context);
        this.context=context;
    }
    public void initWeblink(final String url,final Commons.Language language,final AdControl.OnDialogCreateListener onDialogCreateListener){
		// A URL whose scheme is market, in any letter case, gets the Market message. Anything else
		// shows the web-link message followed by the URL, including text URI.create rejects and a
		// URL without a scheme, whose null scheme throws inside the try.
		boolean isMarketLink = false;
		try{
			URI link = URI.create(url);
			if("market".equals(link.getScheme().toLowerCase()))
					isMarketLink = true;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		setMessage(isMarketLink?language.MESSAGE_MARKET:(language.MESSAGE_WEBLINK+url));
		setPositiveButton(language.CONFIRM, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		    	try{
		        	isShown.set(false);
		    		Intent intentWeb = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		    		context.startActivity(intentWeb);
		    	}catch(Exception ex){
					Toast.makeText(context,language.FAILED_OPEN_LINK, Toast.LENGTH_LONG).show();
		    		ex.printStackTrace();
		    	}
		    }
		});
		setNegativeButton(language.CANCEL, new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int id) {
           	   isShown.set(false);
		        dialog.cancel();
		   }
		});
		// onDialogCreateListener is called without a null check, so it must not be null. The
		// dismiss listener is added after that call and resets the flag however the dialog closes.
		final  AlertDialog alertDialog = create();
		onDialogCreateListener.onDialogCreate(alertDialog);
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
				isShown.set(false);				
			}
		});
		alertDialog.show();		
	}
    public void initPhoneCall(String url, final Commons.Language language,final AdControl.OnDialogCreateListener onDialogCreateListener) {
    	final Uri telUri=Uri.parse(url);
    	isShown=new AtomicBoolean(true);
		// For tel:12345 the scheme-specific part is 12345, giving "Call to the number:12345?" in
		// English.
		setMessage(language.MESSAGE_CALL+telUri.getSchemeSpecificPart()+"?");
		setPositiveButton(language.CONFIRM, new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int id) {
			   // ACTION_CALL places the call without a further prompt and needs CALL_PHONE, which
			   // onAdClick checks through Commons.foundCallPhone before getting here.
			   Intent intentCall = new Intent(Intent.ACTION_CALL,telUri);
        	   isShown.set(false);
			   context.startActivity(intentCall);
		   }
		});
		setNegativeButton(language.CANCEL, new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int id) {
        	   isShown.set(false);
		       dialog.cancel();
		   }
		});
		final  AlertDialog alertDialog = create();
		onDialogCreateListener.onDialogCreate(alertDialog);
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface dialog) {
					isShown.set(false);
				}
			});
		alertDialog.show();	
	}
}
