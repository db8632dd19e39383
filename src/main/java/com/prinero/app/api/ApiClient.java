/*
 * Builds and sends requests to the configured API endpoint and turns the JSON replies into results
 * or exceptions. Each request carries the same common fields: versions, channel, uuid, fixed
 * client tags, the session's token and account id when present, and a location when one is known.
 * These are written as query or form pairs (createRequest), as a multipart entity with upload
 * progress (buildEntity), or as raw multipart text (buildCommonFormData). executeRequest creates a
 * client for the current network type, builds and logs the request, reads the body, and turns
 * network, HTTP-status and API failures into HttpRequestException, broadcasting
 * ACTION_TOKEN_INVALID when the token is rejected.
 */
package com.prinero.app.api;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.model.ChatSession;
import com.prinero.app.util.NetworkUtils;
import com.prinero.app.util.ProxyConfig;
import com.prinero.app.util.AppUtils;
import com.prinero.app.loc.LocationProvider;
import com.prinero.app.loc.LocationUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParamBean;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
	
	/** 网络请求超时时间为1分钟 */
	
	public static final int           HTTP_TIMEOUT     = 60 * 1000;
	
	/**
	 * Used for the network-type lookup, the APN proxy info and the token-invalid broadcasts. It is
	 * not assigned in this class, so it must be set before requestGet, executeRequest,
	 * openConnection or createHttpClient run.
	 */
	protected Context                 context;
	protected static long             timestamp        = 0;
	/**
	 * Cache of AppConfig.apiUrl with a trailing "?", rebuilt by getApiUrl whenever the configured
	 * URL changes.
	 */
	protected static String           baseUrl          = null;
	/**
	 * Read buffer reused by every executeRequest call on this instance, copying the response body
	 * 512 bytes at a time.
	 */
	protected byte[]                  buffer           = new byte[512];
	/**
	 * Line that opens each part written by formPart, ending in CRLF.
	 */
	private static final StringBuilder BOUNDARY_PREFIX = new StringBuilder().append("-----------")
			.append("7d4a6d158c9").append("\r\n");
	
	/**
	 * Returns the cached base URL, recomputing it when it no longer equals AppConfig.apiUrl plus
	 * "?". For example, an apiUrl of X gives X?, and a GET query such as a=1&b=2 is appended to it
	 * directly.
	 */
	protected static String getApiUrl() {
		if (baseUrl == null || !baseUrl.equals(AppConfig.apiUrl + "?")) {
			baseUrl = AppConfig.apiUrl;
			baseUrl += "?";
		}
		
		return baseUrl;
	}
	
	/**
	 * Starts a multipart entity holding the common client fields, plus token and account_id when
	 * the session has them; location is not added here. The callback receives the running byte
	 * count while the entity is written.
	 */
	public static ProgressHttpEntity buildEntity(ProgressListener callback)
			throws UnsupportedEncodingException {
		
		ProgressHttpEntity params = new ProgressHttpEntity(callback);
		
		params.addPart("client_version",
				new org.apache.http.entity.mime.content.StringBody(AppConfig.clientVersion));
		params.addPart("version",
				new org.apache.http.entity.mime.content.StringBody(AppConfig.version));
		
		params.addPart("channel",
				new org.apache.http.entity.mime.content.StringBody(
						AppConfig.channel));
		
		params.addPart("uuid",
				new org.apache.http.entity.mime.content.StringBody(AppConfig.uuid));
		params.addPart("app",
				new org.apache.http.entity.mime.content.StringBody("yijian"));
		params.addPart("via",
				new org.apache.http.entity.mime.content.StringBody("android"));
		params.addPart("ua",
				new org.apache.http.entity.mime.content.StringBody("adr"));
		
		// token is taken from getAvatar and account_id from getName; an empty value is left out
		// rather than sent blank.
		ChatSession ms = GlobalApplication.chatSession;
		if (ms != null) {
			if (!TextUtils.isEmpty(ms.getAvatar())) {
				params.addPart("token",
						new org.apache.http.entity.mime.content.StringBody(ms.getAvatar()));
			}
			if (!TextUtils.isEmpty(ms.getName())) {
				params.addPart("account_id",
						new org.apache.http.entity.mime.content.StringBody(ms.getName()));
			}
		}
		return params;
	}
	
	/**
	 * When formParams is non-null, the common fields are appended to the caller's own list, which
	 * is modified in place, so they follow the caller's pairs. GET encodes the whole list as UTF-8
	 * into the query string. Any other method becomes a POST with a UTF-8 form body, or no body if
	 * formParams is null.
	 */
	public static HttpUriRequest createRequest(ArrayList<NameValuePair> formParams, String method)
			throws HttpRequestException {
		HttpUriRequest httpRequest;
		
		if (formParams != null) {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client_version", AppConfig.clientVersion));
			params.add(new BasicNameValuePair("version", AppConfig.version));
			
			params.add(new BasicNameValuePair("channel", AppConfig.channel));
			params.add(new BasicNameValuePair("uuid", AppConfig.uuid));
			params.add(new BasicNameValuePair("app", "yijian"));
			params.add(new BasicNameValuePair("via", "android"));
			params.add(new BasicNameValuePair("ua", "adr"));
			
			ChatSession ms = GlobalApplication.chatSession;
			if (ms != null) {
				if (!TextUtils.isEmpty(ms.getAvatar())) {
					params.add(new BasicNameValuePair("token", ms.getAvatar()));
				}
				if (!TextUtils.isEmpty(ms.getName())) {
					params.add(new BasicNameValuePair("account_id", ms.getName()));
				}
			}
			
			// Location priority: the custom coordinates, only when enabled and both are non-zero
			// (a custom latitude of 0 with longitude 116 falls back). Otherwise the provider's fix
			// if valid, otherwise the last stored location. With none of these, lat and lon are
			// omitted.
			if (AppConfig.useCustomLocation && AppConfig.customLatitude != 0 && AppConfig.customLongitude != 0) {
				params.add(new BasicNameValuePair("lat", String.valueOf(AppConfig.customLatitude)));
				params.add(new BasicNameValuePair("lon", String.valueOf(AppConfig.customLongitude)));
			} else {
				Location loc = LocationProvider.getLocation();
				if (!LocationUtils.isValid(loc)) {
					loc = GlobalApplication.lastLocation;
				}
				if (loc != null) {
					params.add(new BasicNameValuePair("lat", String.valueOf(loc.getLatitude())));
					params.add(new BasicNameValuePair("lon", String.valueOf(loc.getLongitude())));
				}
			}
			
			formParams.addAll(params);
		}
		
		// The comparison ignores case, so "get" also builds a GET.
		if (method.toUpperCase().equals("GET")) {
			String param = URLEncodedUtils.format(formParams, "UTF-8");
			URI apiUrl;
			try {
				apiUrl = new URI(getApiUrl() + param);
			} catch (URISyntaxException e) {
				throw new HttpRequestException(e);
			}
			httpRequest = new HttpGet(apiUrl);
		} else {
			HttpPost httpPost = new HttpPost(getApiUrl());
			if (formParams != null) {
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(formParams, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new HttpRequestException(e);
				}
			}
			httpRequest = httpPost;
		}
		return httpRequest;
	}
	
	/**
	 * Copies the integer error_info and the optional data string (empty when absent) into ex. A
	 * missing or non-integer error_info throws JSONException.
	 */
	public static void parseResponse(String content, ApiException ex) throws JSONException {
		JSONObject json = new JSONObject(content);
		int error_info = json.getInt("error_info");
		String data = json.optString("data");
		
		ex.setError(error_info, data);
	}
	
	/**
	 * True means the API reported a failure: a result of 0 marks an error reply and any other
	 * value marks success. Throws JSONException unless the body is a JSON object with an integer
	 * result.
	 */
	public static boolean isError(String content) throws JSONException {
		JSONObject json = new JSONObject(content);
		int result = json.getInt("result");
		
		return result == 0;
	}
	
	/**
	 * Refuses to send without a session that has both a token and an account id. In that case it
	 * broadcasts ACTION_TOKEN_INVALID and throws an ApiException marked token-invalid before any
	 * network work.
	 */
	public final String requestGet(ArrayList<NameValuePair> params) throws HttpRequestException {
		ChatSession ms = GlobalApplication.chatSession;
		if (ms == null || TextUtils.isEmpty(ms.getAvatar()) || TextUtils.isEmpty(ms.getName())) {
			Intent intent = new Intent("ACTION_TOKEN_INVALID");
			context.sendBroadcast(intent);
			ApiException ex = new ApiException();
			ex.markTokenInvalid();
			throw new HttpRequestException(ex);
		}
		
		return executeRequest(params, "GET");
	}
	
	/**
	 * 打开Http连接
	 * 
	 * @param url
	 *            请求地址
	 */
	protected final HttpURLConnection openConnection(URL url) throws HttpRequestException {
		// Returns a connection set up for a multipart POST with 60-second timeouts and keep-alive;
		// the caller writes the body and reads the reply. With no network it throws a wrapped
		// NoNetworkException. On mobile it uses the APN proxy when that has a host, and any
		// failure while reading the proxy falls back to a direct connection.
		HttpURLConnection conn = null;
		try {
			switch (NetworkUtils.getNetworkType(context)) {
				case NOTHING:
					throw new HttpRequestException(new NoNetworkException());
				case MOBILE:
					try {
						ProxyConfig pc = NetworkUtils.getApnInfo(context);
						if (!TextUtils.isEmpty(pc.proxy)) {
							Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(pc.proxy,
									pc.port));
							conn = (HttpURLConnection) url.openConnection(proxy);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (conn == null) {
						conn = (HttpURLConnection) url.openConnection();
					}
					break;
				default:
					conn = (HttpURLConnection) url.openConnection();
			}
			
			// Input and output are both enabled because the caller sends a body and reads a
			// response. Caching is off so each call reaches the server.
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(HTTP_TIMEOUT);
			conn.setReadTimeout(HTTP_TIMEOUT);
			
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			
			// 设置边界
			String BOUNDARY = new StringBuilder().append("---------").append("7d4a6d158c9")
					.toString();
			conn.setRequestProperty("Content-Type",
					new StringBuilder().append("multipart/form-data; boundary=").append(BOUNDARY)
							.toString());
		} catch (IOException e) {
			throw new HttpRequestException(e);
		}
		return conn;
	}
	
	/**
	 * Creates a new DefaultHttpClient on each call, with 60-second connect and socket timeouts. On
	 * mobile with an APN proxy host, it routes through that proxy. The caller owns the client and
	 * must shut down its connection manager, as executeRequest does.
	 */
	public final HttpClient createHttpClient() throws HttpRequestException {
		HttpClient client = new DefaultHttpClient();
		switch (NetworkUtils.getNetworkType(context)) {
			case NOTHING:
				throw new HttpRequestException(new NoNetworkException());
			case MOBILE:
				try {
					ProxyConfig pc = NetworkUtils.getApnInfo(context);
					HttpParams params = client.getParams();
					if (!TextUtils.isEmpty(pc.proxy)) {
						params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(pc.proxy,
								pc.port));
					}
					
					params.setParameter("http.connection.timeout", HTTP_TIMEOUT);
					params.setParameter("http.socket.timeout", HTTP_TIMEOUT);
				} catch (Exception e) {
					e.printStackTrace();
					HttpParams params = client.getParams();
					HttpConnectionParamBean paramsBean = new HttpConnectionParamBean(params);
					paramsBean.setSoTimeout(HTTP_TIMEOUT);
					paramsBean.setConnectionTimeout(HTTP_TIMEOUT);
					paramsBean.setTcpNoDelay(true);
				}
				break;
			default:
				HttpParams params = client.getParams();
				HttpConnectionParamBean paramsBean = new HttpConnectionParamBean(params);
				paramsBean.setSoTimeout(HTTP_TIMEOUT);
				paramsBean.setConnectionTimeout(HTTP_TIMEOUT);
				paramsBean.setTcpNoDelay(true);
		}
		return client;
	}
	
	/**
	 * Sends one request and returns the raw JSON body only when the HTTP status is 200 and result
	 * is non-zero. Network and protocol errors, a non-200 status, unparsable JSON and API errors
	 * all surface as HttpRequestException; an API error carries an ApiException as the cause.
	 */
	final String executeRequest(ArrayList<NameValuePair> formParams, String method)
			throws HttpRequestException {
		HttpClient client = createHttpClient();
		HttpUriRequest request = createRequest(formParams, method);
		
		request.setHeader("User-Agent", "adr");
		request.setHeader("Accept-Encoding", "gzip,deflate");
		
		// The logged line is the method and URI, plus the form body for a POST. The body can be
		// read here because a UrlEncodedFormEntity is repeatable, so it is still sent afterwards.
		String logInfo = request.getMethod() + " " + request.getRequestLine().getUri();
		
		if (request instanceof HttpPost) {
			HttpEntity reqEntiry = ((HttpPost) request).getEntity();
			try {
				logInfo = String.format("HTTP %s%s", logInfo, EntityUtils.toString(reqEntiry));
			} catch (ParseException e) {
				AppUtils.logException(e);
			} catch (IOException e) {
				AppUtils.logException(e);
			}
		}
		// 日志中隐藏 token
		logInfo = logInfo.replaceAll("token=[^&\\s]*", "token=***");
		// The mask stops at the next & or whitespace, so token=abc&x=1 is logged as token=***&x=1.
		AppUtils.logInfo(logInfo);
		
		// Stays empty if the request fails before the body is read, so the finally block then logs
		// an empty response.
		String json = "";
		try {
			HttpResponse response = client.execute(request);
			StatusLine status = response.getStatusLine();
			boolean success = status.getStatusCode() == HttpStatus.SC_OK;
			if (!success) {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
				
				throw new HttpRequestException(String.format("Invalid response from server: %s",
						status.getStatusCode()));
			}
			
			InputStream inputStream = response.getEntity().getContent();
			
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			// The body is gunzipped only when Content-Encoding contains gzip in any letter case;
			// other encodings are read as they are.
			if (contentEncoding != null && contentEncoding.getValue().toLowerCase().indexOf("gzip") >= 0) {
				inputStream = new GZIPInputStream(inputStream);
			}
			
			int readBytes = 0;
			// The whole body is collected in memory before it is turned into a String.
			while ((readBytes = inputStream.read(buffer)) != -1) {
				content.write(buffer, 0, readBytes);
			}
			byte[] contentBytes = content.toByteArray();
			
			content.flush();
			
			content.close();
			inputStream.close();

			json = new String(contentBytes);
			
			// result 为 0 时接口返回错误信息
			if (isError(json)) {
				ApiException ex = new ApiException();
				parseResponse(json, ex);
				// Only error code 6 triggers the token-invalid broadcast; every API error is still
				// thrown.
				if (ex.getCode() == ApiException.ERROR_TOKEN_INVALID) {
					Intent intent = new Intent("ACTION_TOKEN_INVALID");
					context.sendBroadcast(intent);
				}
				
				throw new HttpRequestException(ex);
			}
			return json;
		} catch (ClientProtocolException e) {
			throw new HttpRequestException(e);
		} catch (IOException e) {
			throw new HttpRequestException(e);
		} catch (JSONException e) {
			throw new HttpRequestException(e);
		} finally {
			// Runs on both success and failure: it logs the response text and releases the
			// client's connections.
			AppUtils.logInfo(String.format("RESPONSE %s", json));
			
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}
	
	/**
	 * Builds one multipart part from BOUNDARY_PREFIX, a Content-Disposition header naming the
	 * field, a blank line, the value and a CRLF. For example, ("uuid", "u1") gives the prefix
	 * line, the header with name="uuid", an empty line, then u1. Values are inserted unescaped.
	 */
	protected static StringBuilder formPart(String name, String value) {
		StringBuilder part = new StringBuilder();
		part.append(BOUNDARY_PREFIX);
		part.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n");
		part.append("\r\n").append(value).append("\r\n");
		
		return part;
	}
	
	/**
	 * Multipart-text form of createRequest's common fields, following the same token, account and
	 * location rules.
	 */
	protected static StringBuilder buildCommonFormData() {
		StringBuilder data = new StringBuilder();
		
		data.append(formPart("version", AppConfig.version));
		
		data.append(formPart("client_version", AppConfig.clientVersion));
		
		data.append(formPart("uuid", AppConfig.uuid));
		
		data.append(formPart("via", "android"));
		
		data.append(formPart("ua", "adr"));
		
		data.append(formPart("app", "yijian"));
		
		data.append(formPart("channel", AppConfig.channel));
		
		ChatSession ms = GlobalApplication.chatSession;
		if (ms != null) {
			if (!TextUtils.isEmpty(ms.getAvatar())) {
				data.append(formPart("token", ms.getAvatar()));
			}
			if (!TextUtils.isEmpty(ms.getName())) {
				data.append(formPart("account_id", ms.getName()));
			}
		}
		
		Location loc = null;
		if (AppConfig.useCustomLocation && AppConfig.customLatitude != 0 && AppConfig.customLongitude != 0) {
			data.append(formPart("lat", String.valueOf(AppConfig.customLatitude)));
			data.append(formPart("lon", String.valueOf(AppConfig.customLongitude)));
		} else {
			loc = LocationProvider.getLocation();
			if (!LocationUtils.isValid(loc)) {
				loc = GlobalApplication.lastLocation;
			}
			if (loc != null) {
				data.append(formPart("lat", String.valueOf(loc.getLatitude())));
				data.append(formPart("lon", String.valueOf(loc.getLongitude())));
			}
		}
		
		return data;
	}
}
