/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garlanix.cloud.sdk;

class CopyFileTask$1 {
}
