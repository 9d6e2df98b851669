/*
 * Status response listing mega-sale events from list_event; the list is null when the key is
 * absent.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TListMegaSaleEventWrapper extends TStatusWrapper{

	@SerializedName("list_event")
	private List<TMegaSaleEvent> events;

	public List<TMegaSaleEvent> getEvents() {
		return events;
	}

	public void setEvents(List<TMegaSaleEvent> events) {
		this.events = events;
	}
	
	
	
}
