/*
 * Serializable content entry, as listed in AdItemBean.content, with click and tip strings, size
 * and orientation fields and two integer lists. Collections start empty and isPlay starts false,
 * so both constructors leave the collections non-null.
 */
package com.cydara.v3.sdk.ads;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdContentBean implements Serializable {

	public String item;
	public String clickmeta;
	public String click;
	public String tip;
	public Map<String,String> tipMap = new HashMap<>();

	public String adrule;

	public String phoneType;
	public String phoneOrien;
	public int width;
	public int height;

	public String adSize;
	public int gap;
	public List<Integer> epiList= new ArrayList<>();
	public List<Integer> posList= new ArrayList<>();
	public boolean isPlay = false;

	public AdContentBean() {
		super();
	}

	/**
	 * Sets only these four strings; every other field keeps its initial value.
	 */
	public AdContentBean(String item, String clickmeta, String click, String tip) {
		super();
		this.item = item;
		this.clickmeta = clickmeta;
		this.click = click;
		this.tip = tip;
	}

	/**
	 * Leaves out adSize, gap, tipMap, both lists and isPlay.
	 */
	@Override
	public String toString() {
		return "AdContentBean{" +
				"item='" + item + '\'' +
				", clickmeta='" + clickmeta + '\'' +
				", click='" + click + '\'' +
				", tip='" + tip + '\'' +
				", adrule='" + adrule + '\'' +
				", phoneType='" + phoneType + '\'' +
				", phoneOrien='" + phoneOrien + '\'' +
				", width=" + width +
				", height=" + height +
				'}';
	}
}
