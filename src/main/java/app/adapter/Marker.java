/*
 * Plain mutable holder pairing a start and end time with an arbitrary payload.
 */
package app.adapter;

public final class Marker {
	public long endTime;
	public long startTime;
	public Object payload;

	public Marker() {
	}
}
