package app.options;

/** A value set on the player under an option key (setOption). */
public class OptionValue {
}
