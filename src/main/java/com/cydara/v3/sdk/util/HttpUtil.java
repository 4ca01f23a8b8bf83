/*
 * Sends blocking HTTP GET and JSON POST requests through OkHttp and wraps the status code and body
 * text in a ResultBean. Each call builds a fresh client in createClient. That client has 30-second
 * connect and read timeouts, uses the platform hostname check, and makes its TLS sockets through
 * TlsSocketFactory, which trusts the system's default X509 trust manager. The POST reads
 * AccountApi.apiKey into its bearer header at call time, so that key must be set before posting.
 */
package com.cydara.v3.sdk.util;

import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

import com.cydara.v3.sdk.sam.AccountApi;

public final class HttpUtil {

	/**
	 * The charset parameter tells the server that the POST body text is UTF-8 encoded.
	 */
	public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

	/**
	 * Returns a bean only for a 2xx response; an empty URL, a missing response, a non-2xx status
	 * and an IOException all give null, so callers cannot tell these cases apart.
	 */
	public static ResultBean httpGet(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		final OkHttpClient client = createClient();
		Request request = new Request.Builder().url(url).build();
		Response response = null;
		try {
			response = client.newCall(request).execute();
			if(response==null){
				return null;
			} else if(response.isSuccessful()){
				ResultBean bean = new ResultBean();
				bean.success = true;
				bean.code = response.code();
				// string() reads the whole body into memory and closes it, so the body can be read
				// only once.
				bean.result = response.body().string();
				return bean;
			} else {
				response.code();
				response.body().string();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("OkHttpUtil", "get url = " + url + " response = " + e.toString());
		}
		return null;
	}

	/**
	 * Unlike httpGet, any HTTP status gives a bean, with success false and the error body for
	 * non-2xx codes; only an empty URL or an IOException gives null. The body must not be null,
	 * because toString is called on it.
	 */
	public static ResultBean httpPost(String url,JSONObject body) {
		if (TextUtils.isEmpty(url))
			return null;

		RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, body.toString());

		final OkHttpClient client = createClient();
		Request request = new Request.Builder()
				.addHeader("Authorization", "Bearer " + AccountApi.apiKey)
				.post(requestBody)
				.url(url).build();
		Call mCall;
		try {
			ResultBean bean = new ResultBean();
			mCall = client.newCall(request);
			Response response = mCall.execute();
			if(response==null){
				bean.success = false;
				bean.result = null;
				// -1 marks that no response object came back, since no real HTTP status is
				// negative.
				bean.code = -1;
			} else if(response.isSuccessful()){
				Log.d("OkHttpUtil", "get url = " + url + "  StatusCode:" + response.code());
				bean.success = true;
				bean.code = response.code();
				bean.result = response.body().string();
			}else{
				bean.success = false;
				bean.code = response.code();
				bean.result = response.body().string();

				Log.d("OkHttpUtil", "get url = " + url + "response = " + response);
			}
			return bean;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Nothing is cached between requests: every call gets its own client, TLS context and trust
	 * manager.
	 */
	private static OkHttpClient createClient() {
		final OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.connectTimeout(30000, TimeUnit.MILLISECONDS)
				.readTimeout(30000, TimeUnit.MILLISECONDS)
				.hostnameVerifier(new PlatformHostnameVerifier());
		final X509TrustManager trustManager = defaultTrustManager();
		SSLContext ctx = null;
		try {
			ctx = SSLContext.getInstance("TLS");
			try {
				ctx.init(null, new TrustManager[]{trustManager}, null);
			} catch (KeyManagementException e) {
				e.printStackTrace();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Wraps the context's factory so that every socket it creates is limited to the protocols
		// set in TlsSocketFactory.
		final SSLSocketFactory sslSocketFactory = new TlsSocketFactory(ctx.getSocketFactory());
		// OkHttp takes the same trust manager that initialised the context, so it can build
		// certificate chains consistent with the socket factory.
		builder.sslSocketFactory(sslSocketFactory, trustManager);
		return builder.build();
	}

	private static X509TrustManager defaultTrustManager() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system's default trusted certificates.
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		// Reached when the factory fails or offers no X509 trust manager; this unchecked exception
		// is not caught by either request method, so it reaches their callers.
		throw new IllegalStateException("No default X509TrustManager available");
	}

}
