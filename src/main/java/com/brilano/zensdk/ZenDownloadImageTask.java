/*
 * Downloads image URLs on a background thread into local files named by the MD5 of each URL, with
 * paths built by ZenUtils.getFilePath from that hash. URLs already on disk are skipped. An
 * IOException on any URL stops the remaining ones and yields false. The optional callback runs on
 * the UI thread only when every URL succeeded.
 */
package com.brilano.zensdk;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class ZenDownloadImageTask extends AsyncTask<String, Void, Boolean> {
	public interface IPostExecute{
		void execute();
	}
	
	private static final String TAG = "ZenDownloadImageTask";
	private Activity m_activity;
	
	private IPostExecute m_postExecute;
	
	public ZenDownloadImageTask(Activity activity, IPostExecute postExecute) {
		super();
		this.m_activity = activity;
		this.m_postExecute = postExecute;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			// Files written before a failing URL are kept, so a retry skips them.
			for (String url : params) {
				String md5Url = ZenUtils.getMd5(url);
				String filePath = ZenUtils.getFilePath(m_activity, md5Url);
				downloadImage(url, filePath);
			}
			
			return Boolean.TRUE;
		} catch (IOException e) {
			e.printStackTrace();
			return Boolean.FALSE;
		}
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		if (result && null != this.m_postExecute) {
			this.m_postExecute.execute();
		}
	}
	
	private void downloadImage(String urlStr, String filePath) throws IOException {
	    
		URL url = new URL(urlStr);
		File outputFile = new File(filePath);
	    
		// An existing file counts as cached, with no size or age check.
		if (outputFile.exists()) {
	        return;
	    }
	    
	    long startTime = System.currentTimeMillis();
	    ZenLog.print(TAG, "begin downloading url (" + url + ").");
	
		URLConnection connection = url.openConnection();
		InputStream in = connection.getInputStream();
		BufferedInputStream bis = new BufferedInputStream(in);
		
	    // This is only the starting capacity; the buffer grows, so the whole response is held in
	    // memory before the file is opened.
	    final int buffSize = 50;
	    ByteArrayBuffer baf = new ByteArrayBuffer(buffSize);
	    
	    int current = 0;
	    try {
	        while ((current = bis.read()) != -1) {
	             baf.append((byte) current);
	        }
	    } finally {
	        bis.close();
	    }
	    
	    FileOutputStream fos = new FileOutputStream(outputFile);
	    try {
	        fos.write(baf.toByteArray());
	    } catch (IOException e) {
	        // A partial file would count as cached, so it is removed.
	        outputFile.delete();
	        throw e;
	    } finally {
	        fos.close();
	    }
	    
	    // Whole seconds, truncated: 1999 ms logs as 1s.
	    long timeCost = (System.currentTimeMillis() - startTime) / 1000;
	    ZenLog.print(TAG, "url (" + url + ") was downloaded in " + timeCost + "s");
	}
}
