package soldelia.price.event;

/**
 * Posted when the app's shared data (categories, sort options, app config) is being loaded again,
 * e.g. after a language change; pages reload their content on it.
 */
public class InitEvent {
}
