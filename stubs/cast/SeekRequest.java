// Stand-in for Google Cast's MediaSeekOptions under the trimmed name the code uses: the position to
// seek to, or the end of the stream.
package cast;

public class SeekRequest {
    public final long position;
    public final boolean toEnd;

    public SeekRequest(long position, boolean toEnd) {
        this.position = position;
        this.toEnd = toEnd;
    }
}
