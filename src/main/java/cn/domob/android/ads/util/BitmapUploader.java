/*
 * Posts a Bitmap to a URL as one multipart/form-data part named file, after compressing it to JPEG
 * with a quality derived from contentLength. The method writes the part header, streams the
 * compressed bytes, writes the closing boundary, and counts a response code from 200 to 300 as
 * success. Any Exception or Error ends in false, and the finally block closes the stream, recycles
 * the bitmap and disconnects, so callers must not use the bitmap afterwards.
 */
package cn.domob.android.ads.util;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 上传图片
 */
public class BitmapUploader {

	private static Logger logger = new Logger(BitmapUploader.class.getSimpleName());

	/**
	 * 进行图片的上传操作，图片为Bitmap形式，结束后回收该Bitmap
	 */
	public static boolean uploadBitmap(Bitmap bitmap, long contentLength, String uploadPath) {
		boolean result = false;

		final String TWOHYPHENS = "--";
		final String LINEEND = "\r\n";
		final String MULTIFORMDATA = "multipart/form-data";

		// A random UUID serves as the multipart boundary so it will not collide with the image
		// bytes.
		String boundary = UUID.randomUUID().toString();

		HttpURLConnection connection = null;
		DataOutputStream outputStream = null;

		try {
			// This return still runs the finally block, so a non-null bitmap with a null
			// uploadPath is recycled too.
			if((null == bitmap) || (null == uploadPath)) {
				return result;
			}

			URL url = new URL(uploadPath);
			connection = (HttpURLConnection)url.openConnection();

			//允许input/output
			connection.setReadTimeout(5000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);

			//设置请求方式与请求头
	        connection.setRequestMethod("POST");
		    connection.setRequestProperty("connection", "keep-alive");
		    connection.setRequestProperty("Charsert", "UTF-8");
		    connection.setRequestProperty("Content-Type", MULTIFORMDATA + ";boundary=" + boundary);

			//建立输出流
		    outputStream = new DataOutputStream(connection.getOutputStream());
		    StringBuffer buffer = new StringBuffer();

		    buffer.append(TWOHYPHENS).append(boundary).append(LINEEND);
		    buffer.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(bitmap).append("\"").append(LINEEND);
		    buffer.append("Content-Type: application/octet-stream; charset=").append("UTF-8").append(LINEEND).append(LINEEND);
		    outputStream.write(buffer.toString().getBytes());

		    //将Bitmap文件压缩
		    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		    // Aims the JPEG at about 300000 bytes: contentLength 600000 gives 300000/600000*100 =
		    // 50, while 200000 gives 150, which the clamp below lowers to 100; zero gives
		    // Infinity, which the int cast turns into Integer.MAX_VALUE and the clamp also lowers
		    // to 100.
		    int compressRate = (int)(300000.0f / contentLength * 100.0f);

		    if(compressRate > 100) {
		    	compressRate = 100;
		    }

		    bitmap.compress(Bitmap.CompressFormat.JPEG, compressRate, byteOutputStream);
		    InputStream inputStream = new ByteArrayInputStream(byteOutputStream.toByteArray());
		    int bytesRead = 0;
		    byte []buf = new byte[1024];

		    while(-1 != (bytesRead = inputStream.read(buf))) {
		    	outputStream.write(buf, 0, bytesRead);
		    }

		    inputStream.close();

		    // The part data ends with CRLF, then the boundary is written with trailing hyphens to
		    // close the whole multipart body.
		    outputStream.write(LINEEND.getBytes());
		    outputStream.write((TWOHYPHENS + boundary + TWOHYPHENS + LINEEND).getBytes());
		    outputStream.flush();

		    int responseCode = connection.getResponseCode();

		    // Any code from 200 through 300 inclusive counts as success.
		    if ((responseCode >= HttpURLConnection.HTTP_OK) && (responseCode <= HttpURLConnection.HTTP_MULT_CHOICE)) {
		    	result = true;
		    }
		} catch (Exception e) {
		    // 上传失败，返回false
		} catch (Error e) {
		    // 上传失败，返回false
		} finally {
		    try {
		    	if(null != outputStream) {
			        outputStream.close();
		    	}

		    	if((null != bitmap) && (!bitmap.isRecycled())) {
		    		bitmap.recycle();
		    	}
		    } catch (IOException e) {
		    	// 关闭失败时忽略
		    }

	    	if(null != connection) {
	    		connection.disconnect();
	    	}
		}

		return result;
	}
}
