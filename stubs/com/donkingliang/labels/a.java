// Stand-in for the LabelsView library's label-click listener (obfuscated name com.donkingliang.labels.a):
// a(String) receives the clicked label's text.
package com.donkingliang.labels;

public interface a {
    void a(String labelText);
}
