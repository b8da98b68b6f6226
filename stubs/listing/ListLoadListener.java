// Stand-in for a listener interface that ActionHandler implements; the code calls none of its members.
package listing;

public interface ListLoadListener {
}
