/*
 * Empty event object; posting it makes the activity show the list and remove the detail fragment.
 */
package news.tvb.hk.news;

public final class ShowListEvent {
    public ShowListEvent() {
    }
}
