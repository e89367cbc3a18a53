/*
 * Stores images as .png files in per-folder subdirectories of the app cache directory and reads
 * them back as bitmaps. A file's path is always cacheDir/folderName/name.png, built by
 * getFolderPath and getFilePath. Save, download, load, exists and delete calls given the same
 * CacheFolder and name therefore refer to the same file. Images arrive either as Base64 text or
 * from a URL; saving creates the folder first, and loading returns null when the file is missing.
 */
package com.cytaren.ipcam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageCache {
    private String  cacheDir;
    private Context context;
    
	public ImageCache(Context _context) {
        cacheDir = _context.getCacheDir().getPath();
        context = _context;
	}
	
	/**
	 * Scales both axes by the larger of the requested-to-actual width and height ratios. Example:
	 * a 400x200 source with 100x100 requested gives ratios 0.25 and 0.5, so 0.5 is used and the
	 * result is 200x100.
	 */
	private Bitmap scaleBitmap(Bitmap src, float width, float height) {
        if (src == null) {
            return null;
        }

        int destWidth = src.getWidth();
        int destHeight = src.getHeight();

        if (width == 0 || height == 0) {
            width = destWidth;
            height = destHeight;
        }

        float xScale = width / destWidth;
        float yScale = height / destHeight;
        
        float ratio = xScale > yScale ? xScale : yScale;

        // A ratio of 1 or more becomes 0.9, so the result is never enlarged or kept at full size;
        // a zero width or height also ends up at 0.9.
        if (ratio >= 1.0f) {
            ratio = 0.9f;
        }

        // Create a matrix for the scaling and add the scaling data
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);

        Bitmap result = Bitmap.createBitmap(src, 0, 0, destWidth, destHeight,
                matrix, true);
        
        return result;
    }
	
	private void ensureFolder(CacheFolder folder) {
        String path = getFolderPath(folder);
        File dir = new File(path);
        
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public Bitmap loadBitmap(String path) {
        // Default decode options load the full-size image; the result is null when the file is
        // absent or cannot be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        File file = new File(path);
        Bitmap bmp = null;

        if (file.exists()) {
            bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }

        return bmp;
    }
    
    public Bitmap loadScaledBitmap(String path, float maxWidth, float maxHeight) {
    	Bitmap src = loadBitmap(path);
    	Bitmap result = scaleBitmap(src, maxWidth, maxHeight);
    	// The source is recycled once the scaled copy exists, so callers own only the returned
    	// bitmap.
    	if (src != null) {
    		src.recycle();
    	}
    	
    	return result;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getFolderPath(CacheFolder dir) {
        return cacheDir + "/" + dir.name();
    }

    public String getFilePath(CacheFolder dir, String name) {
        return getFolderPath(dir) + "/" + name + ".png";
    }
    
    public String saveBase64Image(String base64, CacheFolder dir, String name) {
    	// The literal text "null" is treated like an empty value, and null is returned without
    	// touching the disk.
    	if (TextUtils.isEmpty(base64) || base64.equals("null")) {
    		return null;
    	}
    	
    	ensureFolder(dir);
    	String result = getFilePath(dir, name);      	
    	File imgFile = new File(result);
    	
    	if (!imgFile.exists()) {
    		try {
    			imgFile.createNewFile();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}  	
    	
    	try {
    		// Flag 0 is Base64.DEFAULT; bad Base64 input or a write failure is caught and makes
    		// the method return null.
    		byte[] decoded = Base64.decode(base64, 0);
    		
    		FileOutputStream fout= new FileOutputStream(imgFile);
    		fout.write(decoded);
	    	fout.flush();
	    	fout.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	result = null;
	    }
    	
    	return result;
    }
    
    public String downloadImage(URL url, CacheFolder dir, String name) {
    	if (url != null) {
    		ensureFolder(dir);
    		try {
    			String result = getFilePath(dir, name);
    			
    			InputStream is = url.openStream();
    			// Copies the stream in 2048-byte chunks, overwriting any file already at that
    			// path; any failure returns null.
    			OutputStream os = new FileOutputStream(result);
        		byte[] b = new byte[2048];
        		int len;

        		while ((len = is.read(b)) != -1) {
        			os.write(b, 0, len);
        		}
        		
        		is.close();
        		os.close();
        		
        		return result;
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
    	return null;
    }
    
    public Bitmap loadBitmap(CacheFolder dir, String name) {
    	return loadBitmap(getFilePath(dir, name));
    }

    public void clearAll() {
    	// Clears each folder listed by CacheFolder.getAll; the cache root itself is left in place.
    	for (CacheFolder folder : CacheFolder.getAll()) {
    		clearFolder(folder);
    	}
    }
    
    public void clearFolder(CacheFolder fold) {
		String dirPath = cacheDir + "/" + fold.name();
        File dir = new File(dirPath);
        
        // Only direct children are deleted, and a folder that does not exist is skipped.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {   
            	File file = new File(dirPath + "/" + children[i]);
            	file.delete();
            }
        }
	}
    
    public boolean deleteFile(String path) {
    	boolean result = false;
    	File file = new File (path);
    	
    	if (file.exists()) {
    		// Result is false when the file is missing or could not be deleted.
    		result = file.delete();
    	}
    	
    	return result;
    }
    
    public boolean deleteImage(CacheFolder fold, String name) {
    	return deleteFile(getFilePath(fold, name));
    }
    
    public boolean fileExists(String path) {
    	File file = new File(path);
    	return file.exists();
    }
    
    public boolean imageExists(CacheFolder fold, String name) {
    	return fileExists(getFilePath(fold, name));
    }
}
