/*
 * Sends HTTP GET and JSON POST requests through the Apache HttpClient and packs each reply into a
 * ResultBean whose success flag is true only for status 200. Every request builds a new client
 * with createHttpClient, executes once, reads the body with readResponse, and shuts the client's
 * connection manager down in a finally block, so no connection is reused between calls. The three
 * POST variants differ only in headers: postJson sends AccountApi.apiKey as a bearer token,
 * postJsonWithToken sends the caller's token plus a fixed User-Agent, and postJsonNoToken sends no
 * Authorization header. Connect and read timeouts give null in the POST methods.
 */
package com.cydara.v3.sdk.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import com.cydara.v3.sdk.sam.AccountApi;

public final class HttpClientUtil {

	/**
	 * get
	 */
	public static ResultBean fetchResult(String url) {
		// An empty or null url returns null without any network call; otherwise the request goes
		// to HttpUtil.httpGet, not to this class's httpGet.
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		return HttpUtil.httpGet(url);
	}

	public static ResultBean postJson(String url, JSONObject json) {
		ResultBean rb = null;
		HttpClient httpClient = createHttpClient();
		try {
			StringBuffer bfReponse = new StringBuffer();
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("Authorization", "Bearer " + AccountApi.apiKey);
			StringEntity entity = new StringEntity(json.toString());
			entity.setContentEncoding("utf-8");
			entity.setContentType("application/json");
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			bfReponse = readResponse(bfReponse, response);
			rb = new ResultBean();
			rb.result = bfReponse.toString();
			// The body is kept whatever the status, so a caller can still read an error body when
			// success is false.
			if (response.getStatusLine().getStatusCode() != 200) {
				rb.success = false;
			} else {
				rb.success = true;
			}
			rb.code = response.getStatusLine().getStatusCode();
		} catch (SocketTimeoutException
				| ConnectTimeoutException e) {
			// Timeouts return null rather than a ResultBean, so callers must tell a missing result
			// apart from a failed status.
			return null;
		} catch (Exception e2) {
			e2.printStackTrace();
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return rb;
	}

	public static ResultBean postJsonWithToken(String url, JSONObject json, String token) {
		ResultBean rb = null;
		HttpClient httpClient = createHttpClient();
		try {
			StringBuffer bfReponse = new StringBuffer();
			HttpPost httpPost = new HttpPost(url);
			// Passing UTF-8 to the StringEntity constructor makes the JSON bytes UTF-8 encoded.
			StringEntity entity = new StringEntity(json.toString(), HTTP.UTF_8);
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");
			httpPost.setEntity(entity);
			httpPost.addHeader("Content-Type", "application/json");
			httpPost.addHeader("Authorization", "Bearer " + token);
			String userAgent = "examplevendor@stb";
			httpPost.addHeader("User-Agent", userAgent);
			HttpResponse response = httpClient.execute(httpPost);
			bfReponse = readResponse(bfReponse, response);
			rb = new ResultBean();
			rb.result = bfReponse.toString();
			if (response.getStatusLine().getStatusCode() != 200) {
				rb.success = false;
			} else {
				rb.success = true;
			}
			rb.code = response.getStatusLine().getStatusCode();
		} catch (SocketTimeoutException
				| ConnectTimeoutException e) {
			return null;
		} catch (Exception e2) {
			e2.printStackTrace();
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return rb;
	}

	/**
	 * Reads the body line by line and appends CRLF after each line, so a body "a\nb" comes back as
	 * "a\r\nb\r\n". It reads only when the passed buffer is empty, and every caller here passes a
	 * fresh buffer. The stream is closed after reading.
	 */
	private static StringBuffer readResponse(StringBuffer result,
											 HttpResponse response) throws IOException {
		InputStream inputStream = response.getEntity().getContent();
		BufferedReader bufReader = new BufferedReader(new InputStreamReader(
				inputStream, "utf-8"));
		if (result.toString().equalsIgnoreCase("")) {
			String line;
			while ((line = bufReader.readLine()) != null) {
				result.append(line + "\r\n");
			}
		}
		inputStream.close();
		return result;
	}

	private static HttpClient createHttpClient() {
		HttpClient ret = null;
		try {
			// Hostnames in HTTPS certificates are checked with the browser-compatible verifier,
			// which accepts a wildcard covering more than one subdomain level.
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			// Asks the client to send "Expect: 100-continue" with request bodies, so the body is
			// sent only after the server answers the headers.
			params.setBooleanParameter("http.protocol.expect-continue", true);
			// Both the connect timeout and the read timeout are 30000 ms. Running past either one
			// raises the timeout exceptions the request methods catch.
			HttpConnectionParams.setConnectionTimeout(params, 30*1000);
			HttpConnectionParams.setSoTimeout(params, 30*1000);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			// The thread-safe manager lets the client be used from any thread, although each call
			// here uses it only once.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			ret = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	// 请求方法(通用方法)
	public static ResultBean httpGet(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		ResultBean rb = null;
		StringBuffer bfReponse = new StringBuffer();
		HttpClient httpClient = createHttpClient();
		try {
			HttpResponse response = null;
			HttpGet httpget = new HttpGet(url);
			response = httpClient.execute(httpget);
			if (response == null) {
				return null;
			}
			bfReponse = readResponse(bfReponse, response);
			rb =new ResultBean();

			// On a non-200 status the body is parsed as JSON, and its errcode and errmsg fields
			// replace the code and the raw text. If the body is not JSON, the parse throws into
			// the general catch, and rb is still returned with success false.
			if (response.getStatusLine().getStatusCode() != 200) {
				rb.success = false;

				if(bfReponse.toString()!=null)
				{
					JSONObject jsonObject = new JSONObject(bfReponse.toString());
					rb.code = jsonObject.optInt("errcode");
					rb.result = jsonObject.optString("errmsg");
				}

			} else {
				rb.success = true;
				// On 200 the code is set explicitly and an empty body becomes "nodata", so callers
				// never see an empty result on success.
				rb.code=200;
				rb.result = bfReponse.toString();
				if (TextUtils.isEmpty(rb.result)) {
					rb.result = "nodata";
				}

			}
		} catch (SocketTimeoutException
				| ConnectTimeoutException e) {

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return rb;
	}

	public static ResultBean postJsonNoToken(String url, JSONObject json) {
		ResultBean rb = null;
		HttpClient httpClient = createHttpClient();
		try {
			StringBuffer bfReponse = new StringBuffer();
			HttpPost httpPost = new HttpPost(url);
			StringEntity entity = new StringEntity(json.toString(), HTTP.UTF_8);
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			bfReponse = readResponse(bfReponse, response);
			rb = new ResultBean();
			rb.result = bfReponse.toString();
			if (response.getStatusLine().getStatusCode() != 200) {
				rb.success = false;
			} else {
				rb.success = true;
			}
			rb.code = response.getStatusLine().getStatusCode();
		} catch (SocketTimeoutException
				| ConnectTimeoutException e) {
			return null;
		} catch (Exception e2) {
			e2.printStackTrace();
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return rb;
	}
}
