// Stand-in for Firebase transport's TransportFactoryImpl: open gives a transport of a name that
// encodes each event and keeps the bytes sent, in order; there is no backend behind it.
package transportimpl;

import java.util.ArrayList;
import java.util.List;

import menu.ScheduleCallback;
import sessions.SessionEvent;
import transform.SessionEventTransformer;
import transport.PayloadEncoding;
import transport.TransportEvent;
import transport.TransportSource;

public final class TransportSourceImpl implements TransportSource {
    public final List<byte[]> sent = new ArrayList<>();

    public Transport open(String name, PayloadEncoding encoding, SessionEventTransformer transformer) {
        return new Transport(name, encoding, transformer);
    }

    public final class Transport {
        public final String name;
        public final PayloadEncoding encoding;
        private final SessionEventTransformer transformer;

        Transport(String name, PayloadEncoding encoding, SessionEventTransformer transformer) {
            this.name = name;
            this.encoding = encoding;
            this.transformer = transformer;
        }

        public void send(TransportEvent event, ScheduleCallback callback) {
            try {
                byte[] bytes = transformer.apply((SessionEvent) event.payload);
                synchronized (sent) {
                    sent.add(bytes);
                }
                callback.onSchedule(null);
            } catch (RuntimeException e) {
                callback.onSchedule(e);
            }
        }
    }
}
