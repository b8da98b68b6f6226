// Stands in for Guava's RegularImmutableList under media3's shaded, obfuscated name F5.A0_2; e is the
// empty list.
package F5;

public final class A0_2 extends W_2 {
    public static final A0_2 e = new A0_2(new Object[0]);

    private final Object[] elements;

    A0_2(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public Object get(int index) {
        return elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
