package com.cydara.v3.sdk.util;

/**
 * 按下Home键时发送
 */
public final class HomeKeyEvent {
}
