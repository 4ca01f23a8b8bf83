/*
 * Callback that receives the text of a label picked in a LabelGroupView row.
 */
package com.hk.cydara.anywhere.view;

public interface LabelSelectListener {
    void onLabelSelected(String label);
}
