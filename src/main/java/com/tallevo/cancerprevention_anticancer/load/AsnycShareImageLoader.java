/*
 * Returns a Bitmap for an image URL, using a cached file on external storage when it decodes.
 * Otherwise it downloads the URL with AndroidHttpClient, streams the body into that same file and
 * decodes the file. The method blocks while it does network and file I/O. It returns null when the
 * status is not 200, on an I/O or protocol error, or when the saved bytes are not an image.
 */
package com.tallevo.cancerprevention_anticancer.load;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AsnycShareImageLoader {

	/** 从网络上下载图片 */
	public Bitmap loadImageFromInternet(String imageurl) {
		// 2.查找本地图片
		String imagePath = getImagePath(imageurl);
		// decodeFile gives null when the file is missing or not a valid image, and that null is
		// what starts the download.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		if (bitmap == null) {
			// 3.没有，从网络上下载图片，
			HttpClient client = AndroidHttpClient.newInstance("Android");
			HttpParams httpParams = client.getParams();
			// 3000 ms connection timeout; the next line sets a 3000-byte socket buffer size.
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			HttpConnectionParams.setSocketBufferSize(httpParams, 3000);

			HttpGet getRequest = null;
			try {
				getRequest = new HttpGet(imageurl);
				HttpResponse response = client.execute(getRequest);
				int statusCode = response.getStatusLine().getStatusCode();
				// The bitmap is still null here; the outer finally still closes the client.
				if (statusCode != 200) {
					return bitmap;
				}

				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream inputStream = null;
					FileOutputStream fos = null;
					try {
						inputStream = entity.getContent();
						BufferedInputStream bfis = new BufferedInputStream(inputStream);
						// This is the same path as imagePath, so the download writes the cache
						// file that the next call reads first.
						File file = new File(getImagePath(imageurl));
						fos = new FileOutputStream(file);
						BufferedOutputStream bfos = new BufferedOutputStream(fos);
						byte[] b = new byte[1024];
						int len;
						while ((len = bfis.read(b)) != -1) {
							bfos.write(b, 0, len);
							bfos.flush();
						}
						// Decoding from the written file means a failed write leaves bitmap null.
						bitmap = BitmapFactory.decodeFile(imagePath);
					} finally {
						if (fos != null) {
							fos.close();
						}
						if (inputStream != null) {
							inputStream.close();
						}
						// Releases the entity's content after the streams are closed.
						entity.consumeContent();
					}
				}
			} catch (ClientProtocolException e) {
				// Aborting drops the connection so a half-read response is not reused.
				getRequest.abort();
				e.printStackTrace();
			} catch (IOException e) {
				getRequest.abort();
				e.printStackTrace();
			} finally {
				((AndroidHttpClient) client).close();
			}
		}
		return bitmap;
	}

	private String getImagePath(String imageurl) {
		int lastSlashIndex = imageurl.lastIndexOf("/");
		String imageName = imageurl.substring(lastSlashIndex + 1);
		String imageDir = Environment.getExternalStorageDirectory().getPath() + "/cancerprevention_anticancer/image/";
		File file = new File(imageDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		String imagePath = imageDir + imageName;
		return imagePath;
	}

}
