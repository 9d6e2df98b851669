/*
 * Holds the mega sale events loaded from the server, keyed by event id in list order, and answers
 * status and countdown queries for an id. setEvents must run first, since every query looks the id
 * up through getEvent and treats an unknown id as no event. Each query compares parseTime of the
 * start or end date with now(), so an unparsable date counts as second 0. There is one instance
 * per process, holding the application context so that no activity is kept alive by it.
 */
package soldelia.price.util;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import soldelia.price.app.R;
import soldelia.price.dto.TMegaSaleEvent;

/**
 * The app's mega sale events by id, and where each stands in time: about to begin, on sale or
 * ended, with the time left shown as days, hours, minutes and seconds. Times are the events'
 * start and end dates against the server-corrected clock (AppUtils.currentTime), in seconds.
 */
public class MegaSaleManager {

    private static MegaSaleManager instance;

    private final Context context;
    private final Map<String, TMegaSaleEvent> events = new LinkedHashMap<>();

    private MegaSaleManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MegaSaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new MegaSaleManager(context);
        }
        return instance;
    }

    /** Replaces the known events with these (as loaded from the mega sale event list). */
    public synchronized void setEvents(List<TMegaSaleEvent> list) {
        events.clear();
        if (list != null) {
            for (TMegaSaleEvent event : list) {
                // A repeated id keeps its first position in the map, but the later event replaces
                // the earlier one.
                events.put(event.getEventId(), event);
            }
        }
    }

    public synchronized TMegaSaleEvent getEvent(String eventId) {
        return eventId == null ? null : events.get(eventId);
    }

    public boolean isEnded(String eventId) {
        TMegaSaleEvent event = getEvent(eventId);
        // The end second still counts as on sale, since isOnSale's range is inclusive at both
        // ends. An unparsable end date (0) makes the event ended as soon as the clock is positive.
        return event != null && now() > MathUtils.parseTime(event.getEndDate());
    }

    public boolean isOnSale(String eventId) {
        TMegaSaleEvent event = getEvent(eventId);
        if (event == null) {
            return false;
        }
        long now = now();
        return now >= MathUtils.parseTime(event.getStartDate()) && now <= MathUtils.parseTime(event.getEndDate());
    }

    /** Time until the event ends, e.g. "1 days 2 hrs 3 mins 4 secs"; all zero once it has ended. */
    public String getRemainingTimeDisplay(String eventId) {
        TMegaSaleEvent event = getEvent(eventId);
        return formatDuration(event == null ? 0 : MathUtils.parseTime(event.getEndDate()) - now());
    }

    /** Time until the event starts, in the same form as getRemainingTimeDisplay. */
    public String getTimeToBeginDisplay(String eventId) {
        TMegaSaleEvent event = getEvent(eventId);
        return formatDuration(event == null ? 0 : MathUtils.parseTime(event.getStartDate()) - now());
    }

    private long now() {
        return AppUtils.currentTime(context);
    }

    private String formatDuration(long seconds) {
        // Negative spans, for an event already started or ended, show as all zeros. Example: 93784
        // seconds is 1 day, 2 hours (7200), 3 minutes (180) and 4 seconds.
        seconds = Math.max(0, seconds);
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long min = seconds % 3600 / 60;
        long sec = seconds % 60;
        return String.format("%d %s %d %s %d %s %d %s",
                day, context.getString(R.string.pr_megasale_day),
                hour, context.getString(R.string.pr_megasale_hour),
                min, context.getString(R.string.pr_megasale_minutes),
                sec, context.getString(R.string.pr_megasale_seconds));
    }
}
