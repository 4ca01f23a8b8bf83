/*
 * A simple holder pairing a title with a list of label strings.
 */
package com.cydara.v3.sdk.bps.base;

import java.util.ArrayList;
import java.util.List;

public class MyLabelBean {
    private String title;
    /**
     * The no-argument constructor leaves this empty, while the other constructor and setLabelList
     * store the given reference, which may be null.
     */
    private List<String> labelList = new ArrayList<>();

    public MyLabelBean() {}
    public MyLabelBean(String title, List<String> labelList) {
        this.title = title;
        this.labelList = labelList;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }
}
