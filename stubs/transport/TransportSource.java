// Stand-in for Firebase transport's TransportFactory.
package transport;

public interface TransportSource {
}
