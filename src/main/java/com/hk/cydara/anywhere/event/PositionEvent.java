/*
 * Carries one int position; there is no constructor, so it stays 0 until assigned.
 */
package com.hk.cydara.anywhere.event;

public final class PositionEvent {
    public int position;
}
