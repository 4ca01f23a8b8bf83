/*
 * Serializable ad item held in AdBean.adItemBeanList, carrying an id, a title map, several integer
 * settings, click data and a list of AdContentBean entries. An instance is either built empty and
 * filled through its public fields, or filled in one step by the seventeen-argument constructor.
 */
package com.cydara.v3.sdk.ads;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AdItemBean implements Serializable {

	/**
	 * Public string constants whose values equal their own names; a string parsed from elsewhere
	 * matches them through equals, not ==.
	 */
	public static final String BANNER = "BANNER";
	public static final String MEDIUM_RECTANGLE = "MEDIUM_RECTANGLE";
	public static final String SMART_BANNER = "SMART_BANNER";
	public static final String LEADERBOARD = "LEADERBOARD";
	public static final String LARGE_BANNER = "LARGE_BANNER";
	public static final String FULL_BANNER = "FULL_BANNER";
	private static final long serialVersionUID = 1L;
	public long id;
	public Map<String,String> title;
	public String alias;
	public int type;
	public String size;
	public int prior;
	public int du;
	public int per;
	public int style;
	public String mode;
	public int pos;
	public int clickMeta;
	public String clickUri;
	public String tip;
	public List<AdContentBean> content;

	public String ad_rule;

	public int adSizeType;

	public AdItemBean() {
		super();
	}

	/**
	 * Arguments map one to one, in order, onto the fields; eight of them are ints, so swapping two
	 * neighbours such as prior and du still compiles and stores the wrong values.
	 */
	public AdItemBean(long id, Map<String,String> title, String alias,
			int type, String size, int prior, int du, int per, int style,
			String mode, int pos, int clickMeta, String clickUri, String tip,
			List<AdContentBean> content, String ad_rule,int adSizeType) {
		super();
		this.id = id;
		this.title = title;
		this.alias = alias;
		this.type = type;
		this.size = size;
		this.prior = prior;
		this.du = du;
		this.per = per;
		this.style = style;
		this.mode = mode;
		this.pos = pos;
		this.clickMeta = clickMeta;
		this.clickUri = clickUri;
		this.tip = tip;
		this.content = content;
		this.ad_rule = ad_rule;
		this.adSizeType = adSizeType;
	}

	@Override
	public String toString() {
		return "AdItemBean{" +
				"id=" + id +
				", title=" + title +
				", alias='" + alias + '\'' +
				", type=" + type +
				", size='" + size + '\'' +
				", prior=" + prior +
				", du=" + du +
				", per=" + per +
				", style=" + style +
				", mode='" + mode + '\'' +
				", pos=" + pos +
				", clickMeta=" + clickMeta +
				", clickUri='" + clickUri + '\'' +
				", tip='" + tip + '\'' +
				", content=" + content +
				", ad_rule='" + ad_rule + '\'' +
				", adSizeType=" + adSizeType +
				'}';
	}


}
