// Stand-in for the SwipeBackLayout library's swipe listener (obfuscated name
// me.imid.swipebacklayout.lib.f): a() when a swipe from the edge begins, a(int) on each drag-state
// change (0 = idle, 1 = dragging, 2 = settling).
package me.imid.swipebacklayout.lib;

public interface f {
    void a();

    void a(int state);
}
