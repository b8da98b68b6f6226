/*
 * Segment source with no entries: any index lookup throws IndexOutOfBoundsException.
 */
package app.adapter;

public final class EmptySegments extends SegmentSource {
    @Override
    public final Marker getSegment(int index) {
        throw new IndexOutOfBoundsException();
    }
}
