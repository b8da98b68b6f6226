// Stand-in for Firebase transport's Encoding: the payload format's name.
package transport;

public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
