/*
 * One programme-guide entry with start and end UTC times, per-language titles and a list of URLs.
 * getTitle tries the current ParameterStore language, then key 3, then key 2. getYoubraTitle tries
 * key 2 first and then falls back to getTitle.
 */
package com.cydara.v3.sdk.bps.epg;

import com.cydara.v3.sdk.parameter.ParameterStore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpgBean implements Serializable {
   public long sutc;
   public long eutc;
   public int lang;
   public Map<Integer, String> title = new HashMap<Integer, String>();
   public List<String> urlList;
   
   public EpgBean() {
       super();
   }
   
   public EpgBean(long sutc, long eutc, int lang, Map<Integer, String> title, List<String> urlList) {
       super();
       this.sutc = sutc;
       this.eutc = eutc;
       this.lang = lang;
       this.title = title;
       this.urlList = urlList;
   }
   
   private boolean isEmpty(String value) {
       // Null, "" and any casing of "undefined" all count as empty.
       return (value == null || value.equals("") || value.toLowerCase().equals("undefined")) ? true : false;
   }
   
   public String getTitle() {
       if (title != null) {
           if (!isEmpty(title.get(ParameterStore.getInstance().getLanguage()))) {
               return title.get(ParameterStore.getInstance().getLanguage());
           } else {
               if (!isEmpty(title.get(3))) {
               	return title.get(3);
               } else {
               	// Key 2 is returned without an emptiness check, so the result can be null or
               	// "undefined".
               	return title.get(2);
               }
           }
       }
       return "";
   }
   
   public String getYoubraTitle() {
       if (title != null) {
           if (!isEmpty(title.get(2))) {
               return title.get(2);
           } else {
           	return getTitle();
           }
       }
       return "";
   }
}
