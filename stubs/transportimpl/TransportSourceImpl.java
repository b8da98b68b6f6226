// Stand-in for Firebase transport's TransportFactoryImpl: open gives a transport of a name that
// encodes each event and drops the bytes; there is no backend behind it.
package transportimpl;

import menu.ScheduleCallback;
import sessions.SessionEvent;
import transform.SessionEventTransformer;
import transport.PayloadEncoding;
import transport.TransportEvent;
import transport.TransportSource;

public final class TransportSourceImpl implements TransportSource {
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
                transformer.apply((SessionEvent) event.payload);
                callback.onSchedule(null);
            } catch (RuntimeException e) {
                callback.onSchedule(e);
            }
        }
    }
}
