/*
 * Stores bitmaps as compressed files in the external cache directory while storage is mounted,
 * otherwise in the internal cache directory. It keeps a list of stored file names, the image bank,
 * which get and put consult instead of the file system. Each name is PREFIX, then an optional
 * caller prefix, then the MD5 hex of the URL. put writes the file and adds the name, get decodes
 * only listed names, and the clear methods delete matching files and drop their names. The list
 * outlives the process only through saveImageCacheToDisk and loadImageCacheFromDisk, which
 * serialize it into the same directory.
 */
package greendroid.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import greendroid.app.GDApplication;
import greendroid.util.GDUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.lang.ref.SoftReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * ImageCache help to cache the images to either the external storages (SD)
 * or internal (App) storage.
 */
public class ImageCache implements GDApplication.OnLowMemoryListener {

	private Context mainContext;
    private List<String> imageBank;
    private String packageName = "";
    /**
     * Name of the serialized list file inside the storage directory: the package name followed by
     * imagecache.ser, fixed once in the constructor.
     */
    private final String IMAGECACHEFILENAME;
    /**
     * Reused by every put call, which refills it from ActivityManager before deciding whether to
     * write.
     */
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    public static final String PREFIX="GD_";

    public static final int DEFAULTIMAGEQUALITY = 10;

    private CompressFormat bitmapFormatType = CompressFormat.PNG;
    private int bitmapImageQuality = DEFAULTIMAGEQUALITY;
	
	/**
	 * Soft references to bitmaps passed to put, keyed by the raw URL rather than the hashed file
	 * name; flush empties the map.
	 */
	private final HashMap<String, SoftReference<Bitmap>> mSoftCache = new HashMap<String, SoftReference<Bitmap>>();
	
	public ImageCache(Context context){
		// Registration makes onLowMemoryReceived, and so flush, run when the application reports
		// low memory.
		GDUtils.getGDApplication(context).registerOnLowMemoryListener(this);
		mainContext = context;
		packageName = mainContext.getPackageName();
		IMAGECACHEFILENAME = packageName + "imagecache.ser";
		// Starts as a synchronized list, but setImageCache and loadImageCacheFromDisk replace the
		// reference with the list they are given or read.
		imageBank = Collections.synchronizedList(new ArrayList<String>());
	}
    
    public void setImageCache(List<String> cache){
    	this.imageBank = cache;
    }
    
    public List<String> getImageBank(){
    	return this.imageBank;
    }
    
    public boolean isImageInImageBank(String image){
    	return isImageInImageBank(image,"");
    }
    
    public boolean isImageInImageBank(String image, String prefix){
    	if(imageBank == null) return false;
    	// Only the list is checked, not the file; for example prefix "thumb_" looks for GD_thumb_
    	// followed by the URL hash.
    	return (imageBank.contains(PREFIX + prefix + getHash(image)));
    }
    
    /**
     * Clean out all cache
     */
    public void clearImageCache(){
    	clearImageCache("");
    }
    /**
     * Clean out cache files which is formed by the prefix specified
     * @param prefix
     */
    public void clearImageCache(String prefix){
    	boolean isClearAll = ((prefix.length() > 0)?false:true);
		String storagePath = getStoragePath();
	   	if(storagePath != null && storagePath.length() > 0){
	    	File dir = new File(storagePath);
	        File[] list = dir.listFiles();
	        if(list.length!=0){
	        	try {
	        		for(int i = list.length -1; i >= 0; i--){
	        			File file = list[i];
						// Matches any file whose canonical path contains GD_ plus the prefix after
						// its first character.
						if(file.getCanonicalPath().indexOf(PREFIX + prefix) > 0){
							if(file.delete()){
								// A prefixed clear removes names one by one; a full clear empties
								// the whole list afterwards instead.
								if(!isClearAll) imageBank.remove(file.getName());
							}
						}
					}
				} catch (IOException e) {}
	        	if(isClearAll) imageBank.clear();
	        	// The list file is rewritten after deletions so a later load does not bring back
	        	// removed names; the single-URL overload below does not rewrite it.
	        	saveImageCacheToDisk();
	        }
	   	}
    }
    
    /**
     * Clean out the specified cache files
     * @param prefix
     * @param url
     */
    public void clearImageCache(String prefix, String url){
		String storagePath = getStoragePath();
	   	if(storagePath != null && storagePath.length() > 0){
	    	File dir = new File(storagePath);
	        File[] list = dir.listFiles();
	        if(list.length!=0){
	        	String fileNameToBeRemoved = PREFIX + prefix + getHash(url);
	        	try {
	        		File fileToBeRemoved = null;
	        		for(int i = list.length -1; i >= 0; i--){
	        			File file = list[i];
	        			String fileNameInList = file.getCanonicalPath();
	        			// Compares the tail of the canonical path with the expected name, ignoring
	        			// case, and stops at the first match scanning from the end of the listing.
	        			if(fileNameInList.length() >= fileNameToBeRemoved.length() 
	        					&& fileNameInList.substring(fileNameInList.length() - fileNameToBeRemoved.length(), fileNameInList.length()).equalsIgnoreCase(fileNameToBeRemoved)){
	        				fileToBeRemoved = list[i];
	        				break;
	        			}
					}
	        		if(fileToBeRemoved != null){
	        			if(fileToBeRemoved.delete()){
	        				imageBank.remove(fileToBeRemoved.getName());
	        			}
	        		}
				} catch (IOException e) {}
	        }
	   	}
    }
    
    public static ImageCache from(Context context) {
		return GDUtils.getImageCache(context);
	}
    
    private String getHash(String url){
        MessageDigest digest;
        try{
            digest = MessageDigest.getInstance("MD5");
            digest.update(url.getBytes());
            // The digest bytes become hex through a signed BigInteger, so a first byte of 0x80 or
            // above gives a leading minus sign and leading zero digits are dropped; the same URL
            // still always maps to the same name. Without MD5 the raw URL is used.
            return new BigInteger(digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e){
            return url;
        }
    }
  
    public String getStoragePath(){
    	String rootPathStr = null;
    	File root = null;
		// External storage is used only when mounted; callers treat an empty or null path as no
		// storage and skip the operation.
		if(Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)){
			// From API 8 the platform supplies the external cache directory; older versions build
			// Android/data/packageName/cache under external storage by hand and create it.
			if(Build.VERSION.SDK_INT >= 8){
				root = mainContext.getExternalCacheDir();
				if(root == null) return "";
    			if (!root.exists()) root.mkdirs();
			}else{
				root = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + packageName + "/cache");
				if(root == null) return "";
	    		if (!root.exists() || !root.isDirectory()) root.mkdirs();
			}
			rootPathStr = root.getAbsolutePath();
		}else{
			try {
				root = mainContext.getCacheDir();
				if(root == null)
					rootPathStr = "";
				else
					rootPathStr = root.getCanonicalPath();
			} catch (Exception e) {}
		}
		return rootPathStr;
    }
    
    public String getPath(String url){
  	  	// No caller prefix is included, so this path only matches files stored with an empty
  	  	// prefix.
  	  	String strObject = PREFIX + getHash(url);
        return getStoragePath() + File.separator + strObject;
    }
 
    public Bitmap get(String url){
    	return get(url,"");
    }
    
    public Bitmap get(String url, String prefix){
    	Bitmap bitmap = null;
    	String strObject = PREFIX + prefix + getHash(url);
   	  	// A file on disk whose name is missing from the list is never read.
   	  	if(imageBank.contains(strObject)){
   	  		strObject = getStoragePath() + File.separator + strObject;
   	  		if(strObject != null && strObject.length() > 0) {
   	  			 try {
					bitmap = BitmapFactory.decodeFile(strObject);
				} catch (OutOfMemoryError e) {
					if(bitmap != null) bitmap.recycle();
					bitmap = null;
				} catch (Exception e) {
					if(bitmap != null) bitmap.recycle();
					bitmap = null;
				}
   	  		}
   	  		// A failed decode, such as for a deleted file, drops the URL from the soft map but
   	  		// leaves its name in the list.
   	  		if(bitmap == null) mSoftCache.remove(url);
   	  	}
    	return bitmap;
    }
    
    public void put(String url, Bitmap bitmap){
    	put(url, bitmap, "");
    }
    
    public void put(String url, Bitmap bitmap,String prefix){
   	  	String strObject = PREFIX + prefix + getHash(url);
	   	// An already listed name is never rewritten, even if the bitmap differs.
	   	if(!imageBank.contains(strObject)){
	  	  	String storagePath = getStoragePath();
	   	   	if(storagePath != null && storagePath.length() > 0){
	   	   	   storagePath = storagePath + File.separator + strObject;
		   	   ActivityManager activityManager = (ActivityManager)mainContext.getSystemService(Context.ACTIVITY_SERVICE);
		   	   activityManager.getMemoryInfo(memoryInfo);
		   	   // Nothing is written or listed while the system reports low memory, so a later get
		   	   // for this URL returns null.
		   	   if(!memoryInfo.lowMemory){
		   		   // The name is listed only when compress reports success, so the list does not
		   		   // name files that were not written.
		   		   if(saveBitmap2File(bitmap, storagePath)){
		   			   	imageBank.add(strObject);
		   			   	mSoftCache.put(url, new SoftReference<Bitmap>(bitmap));
		   		   }
		   	   }
		   	}
    	}
    }
    
	public void loadImageCacheFromDisk(){
    	loadImageCacheFromDisk(IMAGECACHEFILENAME);
    }
    
    @SuppressWarnings("unchecked")
	public void loadImageCacheFromDisk(String inputLocation){
      	try {
      		String storagePath = getStoragePath();
    	   	if(storagePath != null && storagePath.length() > 0){
    	   		ObjectInputStream ois = openListInputStream(new FileInputStream(storagePath + File.separator + inputLocation));
    	   		// An empty list read from disk is ignored; a non-empty one replaces the reference.
    	   		// Any failure, such as no file on first run or a rejected class, leaves the list
    	   		// as it was.
    	   		List<String> tempList = (List<String>) ois.readObject();
    	   		if(tempList != null){
    	   			if(tempList.size() == 0) return;
    	   			imageBank.clear();
    	   			imageBank = tempList;
    	   		}
    	   		ois.close();
    		}
		} catch (ClassNotFoundException e) {
		} catch (StreamCorruptedException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (Exception ex) {
		}
     }
    
    private static ObjectInputStream openListInputStream(InputStream in) throws IOException {
    	// resolveClass rejects every class outside this list with InvalidClassException. The
    	// Collections wrapper names are needed because saveImageCacheToDisk writes the
    	// constructor's synchronized list as its wrapper class.
    	final List<String> allowed = Arrays.asList(
    			"java.util.ArrayList",
    			"java.util.Collections$SynchronizedRandomAccessList",
    			"java.util.Collections$SynchronizedList",
    			"java.util.Collections$SynchronizedCollection",
    			"java.lang.String");
    	return new ObjectInputStream(in) {
    		@Override
    		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
    			if (!allowed.contains(desc.getName())) {
    				throw new InvalidClassException(desc.getName(), "Unexpected class in image cache");
    			}
    			return super.resolveClass(desc);
    		}
    	};
    }
    
    public void saveImageCacheToDisk(){
    	saveImageCacheToDisk(IMAGECACHEFILENAME);
    }
    
    public void saveImageCacheToDisk(String outputLocation){
   	 	try {
   	 		String storagePath = getStoragePath();
   	 		if(storagePath != null && storagePath.length() > 0){
   	 			ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(storagePath + File.separator + outputLocation));
   	 			os.writeObject(imageBank);
   	 			os.flush();
   	 			os.close();
   	 		}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
    }
    
    public CompressFormat getBitmapFormatType() {
		return bitmapFormatType;
	}

	public void setBitmapFormatType(CompressFormat bitmapFormatType) {
		this.bitmapFormatType = bitmapFormatType;
	}

	public int getBitmapImageQuality() {
		return bitmapImageQuality;
	}

	public void setBitmapImageQuality(int bitmapImageQuality) {
		// Clamps to the range 0 to 100: 150 becomes 100 and -5 becomes 0.
		if(bitmapImageQuality < 0) 
			this.bitmapImageQuality = 0;
		else if(bitmapImageQuality > 100)
			this.bitmapImageQuality = 100;
		else
			this.bitmapImageQuality = bitmapImageQuality;
			
		if(bitmapFormatType == CompressFormat.PNG){
			//If output format is PNG, bit image quality value will be ignored as it is loss-less
		}
	}
	
	public boolean saveBitmap2File(Bitmap tmpImg, String filename){
		FileOutputStream fos = null;
		boolean isSaved = false;
		try {
			fos = new FileOutputStream(filename);
			// The stream is closed once compress finishes, releasing the file handle.
			isSaved = tmpImg.compress(bitmapFormatType, bitmapImageQuality, fos);
		} catch (Exception e) {
		} finally {
			// Closing in finally releases the file even when compress throws, in which case false
			// is returned.
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {}
			}
		}
		return isSaved;
	}

	public void flush(){
		// Only the soft map is cleared; files on disk and the list of names stay.
		mSoftCache.clear();
	}
	
	@Override
	public void onLowMemoryReceived() {
		flush();
	} 
}
