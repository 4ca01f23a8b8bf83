/*
 * Declares an empty final class with no fields or methods.
 */
package news.tvb.hk.news;

public final class UnusedMarker {
}
