// Stands in for one component a Play services measurement scope hands out; it has no members.
package measurement;

public interface CueHandler {
}
