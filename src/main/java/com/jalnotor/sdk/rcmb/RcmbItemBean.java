/*
 * Serializable bean for one recommended entry, holding its type, title, value code, two image URLs
 * and a free-form remark. Whenever the remark is set, through the full constructor or setRemark,
 * it is parsed into the public integer fields columnid, meta and line. The no-argument constructor
 * skips that parsing, so those fields stay 0 until setRemark is called.
 */
package com.jalnotor.sdk.rcmb;

import android.text.TextUtils;

import java.io.Serializable;

/**推荐内容*/
public class RcmbItemBean implements Serializable {

    private static final long serialVersionUID = 11111L;

    public static final int RCMBITEM_TYPE_COLUMN = 1;
    public static final int RCMBITEM_TYPE_MEDIA = 2;

    private int type = 0;//类型
    private String title = "";//标题
    private String value = "";//推荐代码
    private String image1 = "";//初选推荐URL
    private String image2 = "";//高亮URL
    private String remark = "";
    
    /**
     * Derived from the remark by parseRemark; each stays 0 unless its key appears with a numeric
     * value.
     */
    public int columnid = 0;
    public int meta = 0;
    public int line = 0;

    public RcmbItemBean() {
    }

    public RcmbItemBean(
            final int type,
            final String title,
            final String value,
            final String image1,
            final String image2,
            final String remark) {
        this.type = type;
        this.title = title;
        this.value = value;
        this.image1 = image1;
        this.image2 = image2;
        this.remark = remark;
        // Parsing runs last because it reads the remark field assigned just above.
        parseRemark();
    }

    public int getType() {
        return type;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(final String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(final String image2) {
        this.image2 = image2;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
        // Reparses so the derived fields follow the new remark; a null or empty remark is not
        // parsed.
        parseRemark();
    }
    
    private void parseRemark(){
    	if (!TextUtils.isEmpty(this.remark)) {
			String[] ss = this.remark.split("&");
			if (ss != null && ss.length > 0) {
				for (String s : ss) {
					String[] tmpS = s.split("=");
					if (tmpS != null && tmpS.length == 2) {
						try{
							if ("columnid".equals(tmpS[0])) {
								this.columnid = Integer.valueOf(tmpS[1]);
							} else if ("meta".equals(tmpS[0])) {
								this.meta = Integer.valueOf(tmpS[1]);
							} else if ("line".equals(tmpS[0])) {
								this.line = Integer.valueOf(tmpS[1]);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		}
    }

    public String toString() {
        String out = "[RcmbItemBean=" + super.toString();
        out += "\n\ttype=" + this.type;
        out += "\n\ttitle=" + this.title;
        out += "\n\tvalue=" + this.value;
        out += "\n\timage1=" + this.image1;
        out += "\n\timage2=" + this.image2;
        out += "\n\tremark=" + this.remark;
        out += "]";
        return out;
    }
}
