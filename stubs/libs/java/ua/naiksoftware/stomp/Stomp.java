// Stand-in for the STOMP client library's Stomp: makes a StompClient of the in-process relay (no socket is opened).
package ua.naiksoftware.stomp;

public final class Stomp {
    public enum ConnectionProvider { OKHTTP }

    private Stomp() {
    }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient();
    }
}
