// Stand-in for the STOMP client library's StompClient, with the relay server in this process: a message sent to a
// destination reaches every connected client of this process subscribed to that destination, on the sender's thread.
// Like a socket client, it connects in the background and reports the opened connection on lifecycle() afterwards.
package ua.naiksoftware.stomp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {
    private static final Map<String, FlowableProcessor<StompMessage>> DESTINATIONS = new ConcurrentHashMap<>();

    private final BehaviorSubject<Boolean> connection = BehaviorSubject.createDefault(false);
    private final FlowableProcessor<LifecycleEvent> lifecycle = PublishProcessor.<LifecycleEvent>create().toSerialized();

    StompClient() {
    }

    /** Returns at once; the connection opens on another thread and is then reported on lifecycle(). */
    public void connect() {
        Schedulers.io().scheduleDirect(() -> {
            connection.onNext(true);
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
        });
    }

    /** What happens to the connection from the time of subscription on. */
    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.onBackpressureBuffer();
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
