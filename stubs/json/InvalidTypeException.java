// Stand-in for Gson's JsonIOException.
package json;

public class InvalidTypeException extends RuntimeException {
    public InvalidTypeException(String message) {
        super(message);
    }
}
