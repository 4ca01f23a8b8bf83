/*
 * Serializable bean for one recommendation group: an id, a name, a display style and the list of
 * item beans shown in it. Fields are only set through the setters, so a bean starts with id 0,
 * style 0 and null name and items.
 */
package com.jalnotor.sdk.rcmb;

import java.io.Serializable;
import java.util.List;

/**推荐*/
public class RcmbBean implements Serializable {

    private static final long serialVersionUID = 11111L;
 
    public static final int RCMB_ID_COLUMN = 100;
    public static final int RCMB_ID_NAVIGATION_START = 90;
    public static final int RCMB_ID_NAVIGATION_STOP = 99;
 
    public static final int RCMB_STYLE_FLAT = 1; // 平面
    public static final int RCMB_STYLE_PPT = 2; // ppt
   

    private int id;// 序号编号
    private String name;// 专辑的名称
    private int style;//专辑的样式(1:平面；2:ppt)
    /**
     * No default is given, so getRcmbItems returns null until setRcmbItems is called.
     */
    private List<RcmbItemBean> rcmbItems;//推荐的详细内容

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<RcmbItemBean> getRcmbItems() {
        return rcmbItems;
    }

    public void setRcmbItems(List<RcmbItemBean> rcmbItems) {
        this.rcmbItems = rcmbItems;
    }

    /**
     * Only id, name and style are printed; the item list is left out of the output.
     */
    public String toString() {
        String out = "[RcmbBean=" + super.toString();
        out += "\n\tid=" + this.id;
        out += "\n\tname=" + this.name;
        out += "\n\tstyle=" + this.style;
        out += "]";
        return out;
    }
}
