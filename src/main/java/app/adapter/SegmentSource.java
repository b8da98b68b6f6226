/*
 * Abstract indexed source of Marker segments; EMPTY is a shared instance holding none.
 */
package app.adapter;

public abstract class SegmentSource {
	public static final EmptySegments EMPTY = new EmptySegments();

	public SegmentSource() {
	}

	public abstract Marker getSegment(int index);
}
