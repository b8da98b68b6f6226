// Stand-in for the listener of a MappedResult.
package mapping;

public class MappedResultListener {
}
