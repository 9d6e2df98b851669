package soldelia.price.event;

/** The option sheet's cancel button: the sheet closes. */
public class CancelEvent {
}
