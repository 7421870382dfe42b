/*
 * Lets the user pick a gallery image and saves a downsized, upright JPEG copy to a caller-chosen
 * path, then reports the outcome to native code. show stores the activity and target path on the
 * shared singleton and launches a picker. The host must then forward its onActivityResult here,
 * which resolves the picked file's path, decodes it with subsampling, rotates it by its EXIF
 * orientation and writes it. Results reach the native OnImageSaved through
 * ZenSDK.AsyncRunOnGLThread: 0 on success, -1 on any failure or when no picker exists, -2 for a
 * null activity and -3 for a null path.
 */
package com.brilano.zensdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;

public class ZenImagePicker {
	/**
	 * This is the request code onActivityResult matches, so it must differ from any other request
	 * code the host activity uses.
	 */
	private static final int OPEN_IMAGE_RESULT = 9365690;
	private static final String IMAGE_TYPE = "image/*";

	private static ZenImagePicker instance = null;
	private ZenImagePicker() {}
	public static ZenImagePicker getInstance() { 
		if (instance == null) {
			instance = new ZenImagePicker();
		}
		return instance;
	}	
	
	/**
	 * Set by show and read by every later step; a second show before the first result arrives
	 * overwrites them.
	 */
	private Activity mActivity = null;
	private String mImagePath = null;

	public void show(Activity activity, String imagePath) {
		if (activity == null) {
			sendResult(-2, "ZenSDK, Internal error, activity not initialized.");
			return;
		} else if (imagePath == null) {
			sendResult(-3, "Invalid parameter: imagePath");
			return;
		} else {
			mActivity = activity;
			mImagePath = imagePath;
			openPhotos();
		}
	}
	
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// resultCode is not checked; other request codes and a null intent are ignored and send no
		// result.
		if (requestCode == OPEN_IMAGE_RESULT && intent != null) {
			try {
				// A null decoded bitmap fails inside autoFixOrientation, so it too ends up as a -1
				// result carrying the exception text.
				String pathString = getPhotoPathByLocalUri(intent);
				Bitmap bitmap = compressImageFromPath(pathString);
				bitmap = autoFixOrientation(bitmap, pathString);
				saveMyBitmap(bitmap);
				sendResult(0, "success");
			} catch (Exception e) {
				e.printStackTrace();
				sendResult(-1, e.toString());
			}
		}
	}
	
	private void sendResult(final int resultCode, final String info) {
		ZenSDK.AsyncRunOnGLThread(new Runnable() {
			@Override
			public void run() {
				ZenImagePicker.OnImageSaved(resultCode, info);
			}
		});
	}
	
	private void saveMyBitmap(final Bitmap bitmap) throws Exception {
		File f = new File(mImagePath);
        FileOutputStream fos = new FileOutputStream(f);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        fos.flush();
		fos.close();
	}
	
	
	private void openPhotos() {
		// ACTION_PICK on the external image store is tried first, then a GET_CONTENT chooser; -1
		// is sent only when neither can start.
		if (!openPhotosNormal()) {
			if (!openPhotosBrowser()) {
				sendResult(-1, "Photos Browser Not Found!");
			}
		}
	}
	
	private boolean openPhotosNormal() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_TYPE);
		try {
			mActivity.startActivityForResult(intent, OPEN_IMAGE_RESULT);
			return true;
		} catch (ActivityNotFoundException ex) {
			return false;
		}
	}

	private boolean openPhotosBrowser() {
		Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
		pickIntent.setType(IMAGE_TYPE);
		Intent chooserIntent = Intent.createChooser(pickIntent, null);
		try {
			mActivity.startActivityForResult(chooserIntent, OPEN_IMAGE_RESULT);
			return true;
		} catch (ActivityNotFoundException ex) {
			return false;
		}
	}
	
	private String getPhotoPathByLocalUri(final Intent intent) throws Exception {
		String photoPath = null;

		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// When the resolver returns a cursor, the DATA column of its first row is used. Otherwise
		// the URI's own path is used, and an empty path is an error.
		Cursor cursor = mActivity.getContentResolver().query(intent.getData(), filePathColumn, null, null, null);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				photoPath = cursor.getString(columnIndex);
			} finally {
				cursor.close();
			}
		} else {
			Uri imageUri = intent.getData();
			if (imageUri != null) {
				photoPath = imageUri.getPath();
				if (photoPath.length() <= 0) {
					throw new Exception("Failed to get photo path from external photo browsers");
				}
			} else {
				throw new Exception("Failed to get uri data");
			}
		}
		return photoPath;
	}
	
	private Bitmap compressImageFromPath(final String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// The first pass reads only the dimensions; RGB_565 halves memory compared with ARGB_8888
		// in the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		final double scale = 1.5;
		final DisplayMetrics dm = new DisplayMetrics();
		final WindowManager wm = mActivity.getWindowManager();
		display(wm, dm);
		final double bestWidth = dm.widthPixels * scale;
		final double bestHeight = dm.heightPixels * scale;
		final int outWidth = options.outWidth;
		final int outHeight = options.outHeight;
		// Example: a 4000x3000 photo on a 1080x1920 screen gives targets of 1620x2880, a width
		// factor of 2 and a height factor of 1. The check below leaves 2, so the image decodes at
		// about 2000x1500.
		int sampleSize = (int) (outWidth / bestWidth);
		final int sampleSizeHeight = (int) (outHeight / bestHeight);
		// take the larger factor, but fall back to 1 if either side is already small enough
		if (sampleSizeHeight > sampleSize && sampleSize >= 1)
			sampleSize = sampleSizeHeight;
		if (sampleSize < 1 || sampleSizeHeight < 1) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}
	
	private void display(final WindowManager wm, final DisplayMetrics dm) {
		wm.getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * Rotates the bitmap by the EXIF orientation. Mirrored orientations map to 0, and so does a
	 * missing orientation tag (undefined).
	 */
	private Bitmap autoFixOrientation(Bitmap bitmap, final String file) throws Exception {

		int rotatedegree = 0;
		final ExifInterface exif = new ExifInterface(file);
		// Orientation is read from the source file rather than the decoded bitmap, because a
		// Bitmap carries no EXIF data.
		rotatedegree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
		switch (rotatedegree) {
			case ExifInterface.ORIENTATION_ROTATE_90: {
				rotatedegree = 90; // 6
				break;
			}
			case ExifInterface.ORIENTATION_ROTATE_180: {
				rotatedegree = 180; // 3
				break;
			}
			case ExifInterface.ORIENTATION_ROTATE_270: {
				rotatedegree = 270; // 8
				break;
			}
			case ExifInterface.ORIENTATION_UNDEFINED:
			default:
				rotatedegree = 0;
		}

		final Matrix matrix = new Matrix();
		matrix.preRotate(rotatedegree);
		// createBitmap sizes the result to the rotated bounds, so 90 and 270 degrees swap width
		// and height; filtering smooths the rotated pixels.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return bitmap;
	}
	
	// Java calls C++  
	private static native void OnImageSaved(final int resultCode, final String info);
}
