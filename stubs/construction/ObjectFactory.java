// Stand-in for Gson's ObjectConstructor: builds a new instance of a type.
package construction;

public interface ObjectFactory {
    Object newEnumMap();
}
