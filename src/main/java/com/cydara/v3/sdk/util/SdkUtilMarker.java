/*
 * Declares an empty final class that has no members.
 */
package com.cydara.v3.sdk.util;

public final class SdkUtilMarker{
}
