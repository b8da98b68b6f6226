package app.enums;

/** Enums compiled to ints keep a value one above their ordinal (0 stands for null). */
public final class Ordinals {
    private Ordinals() {
    }

    public static int of(int value) {
        return value - 1;
    }
}
