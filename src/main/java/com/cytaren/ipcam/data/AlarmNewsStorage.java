/*
 * Keeps alarm news on external storage. saveNewsList merges new records with up to sixty stored
 * ones, drops duplicates and writes the result as one serialized list to newsFilePath.
 * loadNewsList reads that list back through a stream that admits only listed classes. Pictures sit
 * beside it under picturePath, named after a time string with spaces, colons, dashes and dots
 * removed, so savePicture and loadPicture must be given the same string to meet on one file.
 * Failures are logged, not thrown.
 */
package com.cytaren.ipcam.data;

import com.cytaren.ipcam.camera.CameraRecord;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AlarmNewsStorage {
	private static final String TAG = AlarmNewsStorage.class.getSimpleName();
	/**
	 * Both paths are built once, when the class loads, so a later change in what
	 * AppUtils.getExternalStoragePath returns is not picked up.
	 */
	public static String picturePath = AppUtils.getExternalStoragePath() + "/tf_list_jpg/";
	public static String newsFilePath = AppUtils.getExternalStoragePath() + "/tf_list_jpg/news_alarm";
	/** 
	    * Returns the picture file named after the given time string; its bytes are read but not kept.
	    */  
	public static File loadPicture(String img_name) {
		// Same naming rule as savePicture; for example "a-b c:d.e" becomes "abcde", giving
		// abcde.jpg.
		String dateStr = img_name.replace(" ", "").replace(":","").replace("-", "").replace(".", "");
		File file = new File(picturePath, dateStr + ".jpg");  
		if (file != null) {  
		    InputStream stream;  
			try {
				stream = new FileInputStream(file);
				byte[] imageData = new byte[(int) file.length()];
				// The loop runs until the whole length is read or read returns -1 at end of
				// stream. A missing file throws in the FileInputStream constructor and is only
				// logged, and the File is returned either way.
				for(int offset = 0, numRead; offset < imageData.length; offset+=numRead){
					numRead = stream.read(imageData, offset, imageData.length - offset) ;
					if(numRead <0){
						break;
					}
				}
				stream.close();
			} catch (Exception e) {
				Logger.info(TAG, "readPicNews the alarm news from server error");
			}  
		}  
		return file;  
	}
	public static List<CameraRecord> loadNewsList(){
		File newsFile = new File(newsFilePath);
		List<CameraRecord> result = new ArrayList<CameraRecord>();
		try{
			ObjectInputStream stream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(newsFile))) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Any class outside isNewsClass makes readObject throw InvalidClassException,
					// which the catch below turns into the empty list.
					if (!isNewsClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "unexpected class in news file");
					}
					return super.resolveClass(desc);
				}
			};
			// A missing or unreadable file leaves result as the empty list created above, so
			// callers never receive null.
			result = (List<CameraRecord>) stream.readObject();
		}catch(Exception e){
			e.printStackTrace();
			Logger.info(TAG, "read the alarm news from native error");
		}
	    return result;
	}
	private static final List<String> NEWS_CLASSES = Arrays.asList(
			"java.util.ArrayList", "java.util.Date", "java.lang.String", "java.lang.Number",
			"java.lang.Boolean", "java.lang.Character", "java.lang.Byte", "java.lang.Short",
			"java.lang.Integer", "java.lang.Long", "java.lang.Float", "java.lang.Double", "java.lang.Enum");
	private static boolean isNewsClass(String name) {
		// Array descriptors: a one-letter component such as "[I" is a primitive array and is
		// accepted; "[Ljava.lang.String;" is unwrapped to java.lang.String; "[[I" recurses on
		// "[I".
		if (name.startsWith("[")) {
			String component = name.substring(1);
			if (component.length() == 1) {
				return true;
			}
			if (component.startsWith("L") && component.endsWith(";")) {
				return isNewsClass(component.substring(1, component.length() - 1));
			}
			return isNewsClass(component);
		}
		// Everything under the app's own package is accepted, plus the listed collection, date,
		// string, boxed number and enum types.
		return name.startsWith("com.cytaren.ipcam.") || NEWS_CLASSES.contains(name);
	}
	public static void saveNewsList(List newsList){
		List<CameraRecord> result = new ArrayList<CameraRecord>();
		// Stored records go after the new ones, and at most the first sixty are taken; for example
		// two new records and seventy stored give sixty-two before duplicates are removed. The
		// passed list itself is extended by these calls.
		List<CameraRecord> preList = loadNewsList();
		if(preList.size()>60){
			newsList.addAll(preList.subList(0, 60));
		}else{
			newsList.addAll(preList);
		}
		// Duplicates are judged by CameraRecord equals and hashCode. The first occurrence wins, so
		// a new record displaces an equal stored one and order is kept.
		Set set = new HashSet();
		List newList = new ArrayList();
	        for (Iterator iter = newsList.iterator(); iter.hasNext();) {
	       	 CameraRecord str = (CameraRecord) iter.next();
	            if (set.add(str))
	                newList.add(str);
	        }
		try{
			File file = new File(newsFilePath);
			final File parentFile = file.getParentFile();
			if (null != parentFile) {
				if (!parentFile.exists()) parentFile.mkdirs();
			}
			// The whole file is rewritten on each save: createNewFile leaves an existing file
			// alone and FileOutputStream then truncates it.
			file.createNewFile();
			ObjectOutputStream stream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
			stream.writeObject(newList);
			stream.close();
		}catch(Exception e){
			e.printStackTrace();
			Logger.info(TAG, "save the alarm news from server error");
		}
	}
	/** 
	    * Saves the picture bytes under picturePath, named after the given time string.
	    */  
	public static void savePicture(byte[] data,String img_name) {
		// Null or empty data writes nothing, which is how CameraStore.registerCamera records an
		// alarm with no picture.
		if (data != null && data.length > 0) {
			try{
				File jpgPath = new File(picturePath);
				if (!jpgPath.exists()) {
					jpgPath.mkdirs();
				}
				String dateStr = img_name.replace(" ", "").replace(":","").replace("-", "").replace(".", "");
				File file = new File(jpgPath.getAbsolutePath() +"/"+dateStr+ ".jpg");
				file.createNewFile();
				FileOutputStream stream = new FileOutputStream(file);
				stream.write(data);
				stream.flush();
				stream.close();
			}catch(Exception e){
				Logger.info(TAG, "savePicNews the alarm news from server error");
			}
		}
	}

}
