package com.lanlaza.caption;

/**
 * Listener held by ExpandableTextView for its expand and collapse changes.
 */
public interface d {
}
