package soldelia.im.socket_interface;

/**
 * Options of one connection (timeouts, frame sizes); a connection without options uses its defaults.
 */
public interface IWebSocketOptions {
}
