/*
 * On each broadcast it receives, reads a serialized list of receipt file paths from the app root
 * directory, asks the media scanner to scan each path that still exists, drops paths whose files
 * are gone, and writes the trimmed list back. All of this runs only while external storage is
 * mounted. A missing or unreadable list is treated as empty, and that empty list then overwrites
 * the stored file.
 */
package soldelia.price.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

import soldelia.price.base.util.TUtil;

public class TAddConfirmationReceiptsToGalleryBroadcast extends BroadcastReceiver {

	private Context context;
	private int numExternalStorageCheck = 0;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept in a field because the scan method reads the root path and sends broadcasts through
		// it.
		this.context = context;
		TUtil.printMessage("TAddConfirmationReceiptsToGalleryBroadcast Boot Up.");
		scanConfirmationReceiptIntoGallery();
		
	}
	
	/**
	 * Only ArrayList and String are resolved, so a file holding any other class fails with
	 * InvalidClassException and the list is read as empty.
	 */
	private static ObjectInputStream openListInputStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!"java.util.ArrayList".equals(name) && !"java.lang.String".equals(name)) {
					throw new InvalidClassException(name, "Unexpected class in receipt list");
				}
				return super.resolveClass(desc);
			}
		};
	}
	
	@SuppressWarnings("unchecked")
	private void scanConfirmationReceiptIntoGallery(){
    	if(Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)){
	    	ArrayList<String> confirmationReceiptCollection = null;
			try {
				FileInputStream fis = new FileInputStream(TUtil.getRootDirPath(context) + "purchaseConfirmationReceipt");
		    	ObjectInputStream ois = openListInputStream(fis);
		    	confirmationReceiptCollection = (ArrayList<String>)ois.readObject();
		    	ois.close();
		    	fis.close();
			} catch (Exception e) {TUtil.printException(e);}
			if(confirmationReceiptCollection == null) confirmationReceiptCollection = new ArrayList<String>();
			TUtil.printMessage("TAddConfirmationReceiptsToGalleryBroadcast with " + confirmationReceiptCollection.size() +  " confirmation receipts.");
			Intent mediaScannerIntent = null;
			// Walks from the last index down so that, for distinct paths, removing the current
			// entry never shifts an entry still to be visited.
			for(int i = confirmationReceiptCollection.size() - 1; i >= 0; i--){
				String confirmationReceipt = confirmationReceiptCollection.get(i);
				File confirmatioinReceiptFile = new File(confirmationReceipt);
				if(confirmatioinReceiptFile != null && confirmatioinReceiptFile.exists()){
					// One scan request is broadcast per existing file.
					mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaScannerIntent.setData(Uri.fromFile(confirmatioinReceiptFile));
					context.sendBroadcast(mediaScannerIntent);
					TUtil.printMessage("TAddConfirmationReceiptsToGalleryBroadcast with " + confirmationReceipt + " re-added to gallery.");
				}else{
					confirmationReceiptCollection.remove(confirmationReceipt);
					TUtil.printMessage("TAddConfirmationReceiptsToGalleryBroadcast with " + confirmationReceipt + " no longer exists.");
				}
			}
			try {
		    	// Writing back persists the removals, so the next run skips paths already found
		    	// missing.
		    	FileOutputStream fos = new FileOutputStream(TUtil.getRootDirPath(context) + "purchaseConfirmationReceipt");
		    	ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(confirmationReceiptCollection);
				oos.close();
				fos.close();
			} catch (Exception e) {TUtil.printException(e);}
    	}
	}

}
