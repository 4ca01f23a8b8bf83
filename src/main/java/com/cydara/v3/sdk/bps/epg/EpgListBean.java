/*
 * Serializable holder of guide entries that EpgRepository caches; its list starts empty unless the
 * constructor argument replaces it.
 */
package com.cydara.v3.sdk.bps.epg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EpgListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    List<EpgBean> list = new ArrayList<EpgBean>();
    
	public EpgListBean() {
	}
	
	public EpgListBean(List<EpgBean> list) {
		this.list = list;
	}
}
