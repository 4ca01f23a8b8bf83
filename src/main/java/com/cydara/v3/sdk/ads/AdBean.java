/*
 * Serializable holder of three numeric fields, two server strings and a list of AdItemBean
 * entries, which carry AdContentBean items; AdResultBean wraps one.
 */
package com.cydara.v3.sdk.ads;

import java.io.Serializable;
import java.util.List;

public class AdBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int rid;
	public long nai;
	public int cnt;
	public String adServer;
	public String prefixServer;
	public List<AdItemBean> adItemBeanList;

	/**
	 * Neither constructor sets this and toString leaves it out, so it stays null until assigned
	 * directly.
	 */
	public String mode;

	public AdBean() {
		super();
	}

	public AdBean(int rid, long nai, int cnt, String adServer, String prefixServer, List<AdItemBean> adItemBeanList) {
		super();
		this.rid = rid;
		this.nai = nai;
		this.cnt = cnt;
		this.adServer = adServer;
		this.prefixServer = prefixServer;
		this.adItemBeanList = adItemBeanList;
	}

	@Override
	public String toString() {
		return "AdBean{" +
				"rid=" + rid +
				", nai=" + nai +
				", cnt=" + cnt +
				", asn='" + adServer + '\'' +
				", prefixServer='" + prefixServer + '\'' +
				", adItemBeanList=" + adItemBeanList +
				'}';
	}
}
