// Stand-in for a media3 pair of values (an AAR), read through first and second.
package app.media;

public final class FormatPair {
    public Object first;
    public Object second;
}
