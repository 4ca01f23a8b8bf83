// Stand-in for the AsyncExpandableListView library's group-state listener under its obfuscated
// name (async.b): d_() = loading started, b() = expanded, c() = collapsed.
package com.ericliu.asyncexpandablelist.async;

public interface b {
    void b();

    void c();

    void d_();
}
