// Stand-in for the STOMP client library's StompClient, with the relay server in this process: a message sent to a
// destination reaches every connected client of this process subscribed to that destination, on the sender's thread.
package ua.naiksoftware.stomp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.BehaviorSubject;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {
    private static final Map<String, FlowableProcessor<StompMessage>> DESTINATIONS = new ConcurrentHashMap<>();

    private final BehaviorSubject<Boolean> connection = BehaviorSubject.createDefault(false);

    StompClient() {
    }

    public void connect() {
        connection.onNext(true);
    }

    public void disconnect() {
        connection.onNext(false);
    }

    public boolean isConnected() {
        return connection.getValue();
    }

    /** Sends on subscription, once this client is connected. */
    public Completable send(String destination, String payload) {
        return connection.filter(connected -> connected).firstElement().ignoreElement()
                .andThen(Completable.fromAction(() -> destination(destination).onNext(new StompMessage(payload))));
    }

    /** The messages sent to destination while this client is connected. */
    public Flowable<StompMessage> topic(String destination) {
        return destination(destination).filter(m -> isConnected()).onBackpressureBuffer();
    }

    private static FlowableProcessor<StompMessage> destination(String destination) {
        return DESTINATIONS.computeIfAbsent(destination, d -> PublishProcessor.<StompMessage>create().toSerialized());
    }
}
