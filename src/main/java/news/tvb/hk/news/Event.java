/*
 * Empty marker event types; each class alone identifies its event.
 */
package news.tvb.hk.news;

public class Event {
	public static class HomePressedEvent{

	}

	public static class HideDetailEvent{
		
	}
}
