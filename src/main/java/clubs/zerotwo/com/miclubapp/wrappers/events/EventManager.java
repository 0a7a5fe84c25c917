package clubs.zerotwo.com.miclubapp.wrappers.events;

/**
 * Holds the configuration the events list loaded, for the screens opened from it.
 */
public class EventManager {

    /**
     * Null until the events list loads it. It is also dropped whenever a module is opened, because
     * setEventsFragment creates a new manager.
     */
    public EventConfig config;
}
