/*
 * Describes one rich-media item, built from stored JSON or, via parse, from a payload, and locates
 * its files under an app-private directory named after its code. loadHtml reads index.html and
 * fills double-braced placeholders from pushwoosh.json metadata, then single-braced ones from the
 * item's own params.
 */
package com.pushwoosh.inapp;

import android.content.Context;
import android.net.Uri;

import com.pushwoosh.internal.utils.FileUtils;
import com.pushwoosh.internal.utils.JsonUtils;
import com.pushwoosh.internal.utils.PWLog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

class RichMedia implements Serializable {
	private final String code;
	private final String url;
	private final String hash;
	private final long updatedAt;
	private final LayoutType layout;
	private Map<String, String> params;

	public RichMedia(final String code, final String url, final String hash, final long updated, final LayoutType layout, final Map<String, Object> params) {
		this.code = code;
		this.url = url;
		this.hash = hash;
		this.updatedAt = updated;
		this.layout = layout;
		this.params = toStringMap(params);
	}

	/**
	 * Code, url, updated and layout are required and throw JSONException if absent; hash defaults
	 * to empty, and params stay empty until setParams.
	 */
	public RichMedia(final JSONObject json) throws JSONException {
		code = json.getString("code");
		url = json.getString("url");
		hash = json.optString("hash", "");
		this.updatedAt = json.getLong("updated");
		this.layout = LayoutType.fromString(json.getString("layout"));
		this.params = Collections.emptyMap();
	}

	/**
	 * The url's last path segment, minus its final extension, becomes the code with an r- prefix:
	 * .../a.b.zip gives r-a.b and .../abc gives r-abc. Layout is always TOP.
	 */
	public static RichMedia parse(String data) throws Exception {
		JSONObject json = new JSONObject(data);
		String url = json.getString("url");

		Uri uri = Uri.parse(url);
		String code = uri.getLastPathSegment();

		final String hash = json.optString("hash");

		if (code == null) {
			throw new Exception("Missing code in richmedia url: " + url);
		}

		if (code.contains(".")) {
			code = "r-" + code.substring(0, code.lastIndexOf("."));
		} else {
			code = "r-" + code;
		}

		JSONObject tags = new JSONObject("{}");
		if (json.has("tags")) {
			tags = json.getJSONObject("tags");
		}

		final long updated = json.getLong("ts");
		final LayoutType layout = LayoutType.TOP;
		final Map<String, Object> params = JsonUtils.jsonToMap(tags);

		return new RichMedia(code, url, hash, updated, layout, params);
	}

	// Placeholders have the form key|type|defaultValue inside braces
	private String replacePlaceholders(String html, Pattern pattern, Map<String, String> params) {
		// Maps each distinct matched text to its value first, then replaces every occurrence, so a
		// repeated placeholder is resolved once.
		Map<String, String> values = new HashMap<>();
		Matcher m = pattern.matcher(html);

		while (m.find()) {
			if (m.groupCount() != 3) {
				PWLog.warn("InApp", "Incorrect matching count");
			}

			String key = m.group(1);
			String type = m.group(2);
			String defaultValue = m.group(3);

			PWLog.noise("InApp", "Key: \"" + key + "\", Type: \"" + type + "\", Default Value: \"" + defaultValue + "\"");

			// A known key is converted by its declared type; an unknown key keeps the default
			// unconverted, so {name|string|Guest} gives Guest when params lack name.
			String value = defaultValue;
			if (params.containsKey(key)) {
				value = params.get(key);
				value = ValueConverter.convert(value, type);
			}

			values.put(m.group(0), value);
		}

		for (Map.Entry<String, String> item : values.entrySet()) {
			final String key = item.getKey();
			final String value = item.getValue();

			PWLog.debug("InApp", "Replacing \"" + key + "\" with \"" + value + "\"");
			html = html.replace(key, value);
		}

		return html;
	}

	/**
	 * Null input gives an immutable empty map; null values are dropped and the rest stringified.
	 */
	private Map<String, String> toStringMap(final Map<String, Object> params) {
		if (params == null) {
			return Collections.emptyMap();
		}

		HashMap<String, String> result = new HashMap<>();

		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			result.put(entry.getKey(), entry.getValue().toString());
		}

		return result;
	}

	private File getMetadataFile(final Context context) {
		return new File(getHtmlDir(context), "pushwoosh.json");
	}

	/**
	 * Subdirectory named by code inside the app-private htmls directory.
	 */
	public File getHtmlDir(Context context) {
		final File htmlDir = context.getDir("htmls", Context.MODE_PRIVATE);
		return new File(htmlDir, code);
	}

	public String getCode() {
		return code;
	}

	public void setParams(final Map<String, Object> params) {
		this.params = toStringMap(params);
	}

	public File getIndexFile(Context context) {
		return new File(getHtmlDir(context), "index.html");
	}

	public String getUrl() {
		return url;
	}

	public String getHash() {
		return hash;
	}

	public String loadHtml(Context context) throws IOException {
		String html = FileUtils.readFile(getIndexFile(context));

		try {
			final TemplateVariables variables = new TemplateVariables(getMetadataFile(context));
			variables.load();

			// Double braces go first because the single-brace pattern would otherwise match inside
			// them; DOTALL lets them span lines.
			html = replacePlaceholders(html, Pattern.compile("\\{\\{(.+?)\\|(.+?)\\|(.*?)\\}\\}", Pattern.DOTALL), variables.getValues());
			html = replacePlaceholders(html, Pattern.compile("\\{(.+?)\\|(.+?)\\|(.*?)\\}"), this.params);
		} catch (Exception e) {
			PWLog.warn("InApp", "Failed to process html: " + e.getMessage());
		}

		return html;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public LayoutType getLayout() {
		return layout;
	}
}
