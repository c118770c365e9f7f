/*
 * ContentProvider that exposes one temporary photo file per owner in the app's internal files
 * directory. onCreate makes sure the file named ownerId + TEMP_PHOTO_NAME exists, and openFile
 * hands out a read-write descriptor on that same file. getType answers only for .jpg and .jpeg;
 * query, insert, update and delete do nothing.
 */
package com.ellevan.jegotrip.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 存储图片等到业务对象的缓存文件夹下
 */
public class InternalStorageContentProvider extends ContentProvider {
	
	public static final Uri AUTHORITY_URI = Uri.parse("content://com.breezing.health/");
	public static final String TEMP_PHOTO_NAME = "_temp_photo.jpg";
	/**
	 * getType matches by suffix of the whole URI string, so only URIs ending in .jpg or .jpeg get
	 * image/jpeg and any other URI yields null.
	 */
	private static final HashMap<String, String> MIME_TYPES = new HashMap<String, String>();
    static {
        MIME_TYPES.put(".jpg", "image/jpeg");
        MIME_TYPES.put(".jpeg", "image/jpeg");
    }
    
    /**
     * Prefixes the temp file name, so each owner gets its own file; e.g. owner 7 uses
     * 7_temp_photo.jpg.
     */
    private int ownerId;
    
	public InternalStorageContentProvider(int ownerId) {
		super();
		this.ownerId = ownerId;
	}
    @Override
    public String getType(Uri uri) {
        String path = uri.toString();
        for (String extension : MIME_TYPES.keySet()) {
            if (path.endsWith(extension)) {
                return (MIME_TYPES.get(extension));
            }
        }
        return (null);
    }

	@Override
	public boolean onCreate() {
		try {
	        File newFile = new File(getContext().getFilesDir(),ownerId+TEMP_PHOTO_NAME);  
	        if (!newFile.exists()) {
				newFile.createNewFile();
				// Observers of AUTHORITY_URI are notified only when the file is newly created.
				getContext().getContentResolver().notifyChange(AUTHORITY_URI, null);
			}
	        return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		// The uri argument only feeds the exception message; every URI maps to this one file,
		// opened read-write whatever mode is asked for.
		File tempFile = new File(getContext().getFilesDir(),ownerId+TEMP_PHOTO_NAME);		
		if (tempFile.exists()) {                                    
			return (ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_WRITE));
		}
		throw new FileNotFoundException(uri.getPath());
	}
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
