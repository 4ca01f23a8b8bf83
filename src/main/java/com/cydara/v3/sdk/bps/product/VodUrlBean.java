/*
 * Serializable record for one VOD entry: its msc_id, serial number and type, status, start, end
 * and modify times, thumbnail, title, year and list of URLs. ProductBean keeps a list of these in
 * vod_urls and includes them in its own toString output.
 */
package com.cydara.v3.sdk.bps.product;

import java.io.Serializable;
import java.util.List;

public class VodUrlBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public String msc_id;
	public long pend_utc;
	public long pmodify_utc;
	public long pstart_utc;
	public int serial;
	public int serial_type;
	public int status;
	public String thumnail_url;
	public String title;
	public List<String> urls;
	public int year;
	
	public VodUrlBean() {
		
	}

	/**
	 * Stores urls by reference, so later changes to the caller's list appear here; the parameter
	 * order puts pend_utc before pmodify_utc and pstart_utc.
	 */
	public VodUrlBean(String msc_id, long pend_utc, long pmodify_utc,
			long pstart_utc, int serial, int serial_type, int status,
			String thumnail_url, String title, List<String> urls, int year) {
		super();
		this.msc_id = msc_id;
		this.pend_utc = pend_utc;
		this.pmodify_utc = pmodify_utc;
		this.pstart_utc = pstart_utc;
		this.serial = serial;
		this.serial_type = serial_type;
		this.status = status;
		this.thumnail_url = thumnail_url;
		this.title = title;
		this.urls = urls;
		this.year = year;
	}

	/**
	 * Quotes the string fields and prints urls through List.toString, giving "null" when it is
	 * unset.
	 */
	@Override
	public String toString() {
		return "VodUrlBean{" +
				"msc_id='" + msc_id + '\'' +
				", pend_utc=" + pend_utc +
				", pmodify_utc=" + pmodify_utc +
				", pstart_utc=" + pstart_utc +
				", serial=" + serial +
				", serial_type=" + serial_type +
				", status=" + status +
				", thumnail_url='" + thumnail_url + '\'' +
				", title='" + title + '\'' +
				", urls=" + urls +
				", year=" + year +
				'}';
	}
}
