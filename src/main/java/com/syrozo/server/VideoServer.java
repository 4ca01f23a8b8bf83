/*
 * Serves stored HLS media to a local player over HTTP using NanoHTTPD. serve accepts only GET.
 * responseGet reads the request's range headers and asks the DiskStreamProxy singleton to turn the
 * URI's file name and parent folder into a disk location. It then picks a playlist, segment or
 * subtitle response by the extension found in the URI. A lookup that yields no disk location ends
 * in 404, and a URI with none of the three extensions ends in 405.
 */
package com.syrozo.server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import fi.iki.elonen.NanoHTTPD;

import java.util.Map;

public class VideoServer extends NanoHTTPD {
	public static final String logTag = "e";

	private Context context = null;
	/**
	 * Public and static, so every instance shares it and it can be set before construction; the
	 * constructor hands its value at that moment to NanoHTTPD.
	 */
	public static int port = 8080;

	public VideoServer(Context context) {
		super(port);
		port = 8080;
		this.context = context;
	}

	@Override
	public final Response serve(IHTTPSession session) {
		Log.d(logTag,
			  "VideoServer , serve , session.getMethod() =  " + session.getMethod());

		// POST gets its own 405 response; any method other than POST or GET falls through to the
		// 405 below.
		if (Method.POST.equals(session.getMethod())) {
			return responsePost(session);
		} else if (Method.GET.equals(session.getMethod())) {
			return responseGet(session);
		}
		return new Response(Response.Status.METHOD_NOT_ALLOWED, "text/plain",
							"Not Support Post Request ,Uri = " + session.getUri());
	}

	private Response responsePost(IHTTPSession session) {
		Log.d(logTag,
			  "VideoServer , responsePost , session.getUri() =  " + session.getUri());
		return new Response(Response.Status.METHOD_NOT_ALLOWED, "text/plain",
							"Not Support Post Request ,Uri = " + session.getUri());
	}

	private Response responseGet(IHTTPSession session) {
		String uri = session.getUri();
		Log.d(logTag,
			  "received request from player，VideoServer , responseGet , session.getUri() =  \r\n" + uri);
		Log.d(logTag,
			  "received request from player，VideoServer , parse headers ,  headers = \r\n" + session.getHeaders());

		if (TextUtils.isEmpty(uri)) {
			return new Response(Response.Status.BAD_REQUEST, "text/plain", "Session.getUri is null !");
		}
		String length = "";
		String range = "";
		String connection = "";
		int[] rangeInt = null;

		Map<String, String> headers = session.getHeaders();
		// Map.get returns null for an absent header, so length, range and connection may become
		// null here rather than staying empty; TextUtils.isEmpty treats null and empty alike.
		if (headers != null) {
			length = headers.get("Content-Length");
			range = headers.get("range");
			connection = headers.get("connection");
		}
		// DiskStreamProxy turns the raw range and length strings into rangeInt. When no
		// Content-Length was read but a pair comes back, the length is the inclusive span: {0,
		// 1023} gives 1023 - 0 + 1 = 1024.
		rangeInt = DiskStreamProxy.getInstance(context).getRange(range, length);
		if (TextUtils.isEmpty(length) && rangeInt != null
				&& rangeInt.length >= 2) {
			length = "" + (rangeInt[1] - rangeInt[0] + 1);
		}
		Log.d(logTag, "VideoServer , parse headers , length = " + length
						 + " , range = " + range + " , rangeInt = " + rangeInt
						 + " , connection = " + connection);
		// 解析出文件路径
		String fileName = DiskStreamProxy.getInstance(context)
		                                 .getFileNameFromUrl(uri);
		String fileUpDirectory = DiskStreamProxy.getInstance(context)
		                                        .getParentFolderName(uri);
		String fileUrl = "";
		// The disk location is looked up only when both the name and the parent folder were
		// parsed; otherwise fileUrl stays empty and each branch below answers 404.
		if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileUpDirectory)) {
			fileUrl = DiskStreamProxy.getInstance(context).getUrlInDisk(
					fileUpDirectory, fileName);
		}
		Log.d(logTag, "VideoServer , responseGet , fileName = " + fileName
						 + " , fileUpDirectory = " + fileUpDirectory + " , fileUrl = "
						 + fileUrl);

		/*---获取m3u8文件*/

		if (uri.contains(".m3u8")) {
			// Extensions are matched as substrings anywhere in the URI and in this order, so a URI
			// that contains both .m3u8 and .ts is treated as a playlist.
			if (!TextUtils.isEmpty(fileUrl))
				return DiskStreamProxy.getInstance(context).getM3u8Response2(
						fileUpDirectory, fileUrl);
			else
				return new Response(Response.Status.NOT_FOUND,
					"text/plain", "find download file by name = "
					+ fileName + " , but find nothing!!!");
		}

		/*---获取ts点播切片，根据fileUrl+range，range是截取网络请求头中的*/

		else if (uri.contains(".ts")) {
			// The raw range header string, not rangeInt, is passed on unchanged together with the
			// folder and disk location.
			if (!TextUtils.isEmpty(fileUrl))
				return DiskStreamProxy.getInstance(context).getTsResponse2(
						fileUpDirectory, fileUrl, range);
			else
				return new Response(Response.Status.NOT_FOUND,
					"text/plain", "find download file by name = "
					+ fileName + " , but find nothing!!!");
		}

		/*---获取webvtt文件，（字幕原理相似都是获取文件）*/

		else if (uri.contains(".webvtt")) {
			if (!TextUtils.isEmpty(fileUrl))
				return DiskStreamProxy.getInstance(context).getWebvttResponse2(
						fileUrl);
			else
				return new Response(Response.Status.NOT_FOUND,
					"text/plain", "find download file by name = "
					+ fileName + " , but find nothing!!!");
		}

		// Reached only for GET requests whose URI contains none of the three extensions.
		Response response = new Response(Response.Status.METHOD_NOT_ALLOWED,
				"text/plain", "unknown format of file !");

		return response;
	}

}
