package com.evnefen.widget;

/**
 * Direction of the last list scroll as LoadMoreScrollListener judges it from the first visible
 * position: UP means later items came into view, DOWN earlier ones, SAME no change.
 */
enum ScrollDirection {
    SAME, UP, DOWN
}
