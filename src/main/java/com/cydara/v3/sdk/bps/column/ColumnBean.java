/*
 * Holds one column, either built from server data or made as a display row from a tag and show
 * type. Its titles are kept in a map keyed by language id. getTitle picks the title for the
 * language reported by ParameterStore. If that entry is missing or empty it falls back to the
 * local_language_id entry, and then to an empty string. Sub-columns, products, free items and
 * categories hang off the bean as lists that stay null until a parser fills them.
 */
package com.cydara.v3.sdk.bps.column;

import android.view.View;

import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnBean implements Serializable {
	public static final int SHOW_TYPE_NORMAL_PRODUCT = 103;
    public static final int SHOW_TYPE_NORMAL_FREEITEM = 104;
    
    public static final int COLUMNBEAN_FAVORITE = -10089;
    public static final int SHOW_TYPE_BANNDER = 101,SHOW_TYPE_AD = 102;
    public int tag;
    public int show_type;
    public boolean newRequest = true;

    public long id;
	public int type;
	public String category_id;
	/**
	 * Keys are language ids. The map starts non-null so that setDefaultTitle can add to it
	 * straight from the String constructor.
	 */
	public Map<Integer, String> title = new HashMap<Integer, String>();
	public int lang;
	public boolean sub;
	public int cmid;
	public List<ColumnBean> subColumnList = null;
	public List<ProductBean> productBeanLis = null;
	public List<FreeItemBean> freeItemBeanList = null;
	public List<CategoryBean> categoryBeanList = null;
	public String vod_subcolumnid;
	public int drawable;
	public View adView;
	/**
	 * Fallback title key used by getTitle; the default of 1 matches the key that setDefaultTitle
	 * writes.
	 */
	public int local_language_id = 1;
	
	public ColumnBean() {
		super();
	}
	
	public ColumnBean(int tag) {
		super();
		this.tag = tag;
	}
	
	public ColumnBean(int tag, int show_type) {
		super();
		this.tag = tag;
		this.show_type = show_type;
	}
	
	public ColumnBean(long pid, int type, String title, int lang, boolean sub, int cmid) {
        super();
        this.id = pid;
        this.type = type;
        setDefaultTitle(title);
        this.lang = lang;
        this.sub = sub;
        this.cmid = cmid;
    }
	
	public ColumnBean(long pid, int type, Map<Integer, String> title, int lang, boolean sub, int cmid) {
		super();
		this.id = pid;
		this.type = type;
		// The caller's map reference is stored directly; a null map makes getTitle return null and
		// setDefaultTitle throw.
		this.title = title;
		this.lang = lang;
		this.sub = sub;
		this.cmid = cmid;
	}
	
	public String getTitle(){
        if(this.title==null)
            return null;
        // Example: title {1:"News", 5:""} with current language 5 gives "" for key 5, so key 1 is
        // tried and "News" is returned.
        if(this.title.get(ParameterStore.getInstance().getLanguage())==null||this.title.get(ParameterStore.getInstance().getLanguage()).equals("")){
            if(this.title.get(local_language_id) == null)
                return "";
            else return this.title.get(local_language_id);
        }else return this.title.get(ParameterStore.getInstance().getLanguage());
    }
	
	
	public void setDefaultTitle(String title){
        // Always writes key 1, whatever local_language_id holds.
        this.title.put(1, title);
    }
}
