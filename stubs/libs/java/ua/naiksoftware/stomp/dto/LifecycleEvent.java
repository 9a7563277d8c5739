// Stand-in for the STOMP client library's LifecycleEvent: what happened to the client's connection.
package ua.naiksoftware.stomp.dto;

public class LifecycleEvent {
    public enum Type { OPENED }

    private final Type type;

    public LifecycleEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
