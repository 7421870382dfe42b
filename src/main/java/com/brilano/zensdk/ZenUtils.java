package com.brilano.zensdk;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the SDK: the local file of a downloaded image (named by the MD5 of its URL, under the
 * app's files) and the full-screen popups of cross promotion.
 */
public class ZenUtils {
	/**
	 * Returns 32 lowercase hex digits; %032x restores the leading zeros BigInteger drops, e.g. a
	 * digest starting 0x0a still gives 32 characters. A null s throws.
	 */
	public static String getMd5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(s.getBytes());
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected.
			throw new RuntimeException(e);
		}
	}

	public static String getFilePath(Activity activity, String fileName) {
		return new File(activity.getFilesDir(), fileName).getAbsolutePath();
	}

	/**
	 * Immersive sticky full screen: the bars stay hidden and reappear only briefly after a swipe.
	 */
	public static void setViewSystemUiVisibility(View view) {
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	public static void setViewBackPressedSupport(final PopupWindow window) {
		View content = window.getContentView();
		// The content view must be focusable and focused, or it never receives key events and Back
		// is not caught.
		content.setFocusableInTouchMode(true);
		content.requestFocus();
		content.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts on key up only, so one press dismisses once; the down event is left
				// unhandled.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					window.dismiss();
					return true;
				}
				return false;
			}
		});
	}
}
