/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garlanix.cloud.sdk.internal;

class VerifyManager$1 {
}
