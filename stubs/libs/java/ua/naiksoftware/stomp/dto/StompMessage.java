// Stand-in for the STOMP client library's StompMessage: a MESSAGE frame's body.
package ua.naiksoftware.stomp.dto;

public class StompMessage {
    private final String payload;

    public StompMessage(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
