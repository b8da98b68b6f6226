/*
 * Builds a string by interleaving fixed literal pieces with placeholder values. Each placeholder
 * either inserts the text or formats one of the numbers with its own format string; the three
 * parallel lists must be filled before format runs.
 */
package app.login;

import java.util.ArrayList;
import java.util.Locale;

public final class TemplateFormatter {
    public ArrayList placeholderTypes;
    public ArrayList formats;
    public ArrayList literals;

    // Placeholder types: 1 inserts the text, 2 and 4 format a long, 3 formats an int.
    public String format(String text, long firstNumber, int count, long secondNumber) {
        StringBuilder builder = new StringBuilder();

        // Types other than 1–4 append only their literal. Example: literals ["Hi ", ", ", "
        // items"], types [1, 3], formats [null, "%d"]; format("Ann", 0, 5, 0) gives "Hi Ann, 5
        // items".
        for(int index = 0; index < this.placeholderTypes.size(); ++index) {
            builder.append((String)this.literals.get(index));
            if ((Integer)this.placeholderTypes.get(index) == 1) {
                builder.append(text);
            } else if ((Integer)this.placeholderTypes.get(index) == 2) {
                builder.append(String.format(Locale.US, (String)this.formats.get(index), firstNumber));
            } else if ((Integer)this.placeholderTypes.get(index) == 3) {
                builder.append(String.format(Locale.US, (String)this.formats.get(index), count));
            } else if ((Integer)this.placeholderTypes.get(index) == 4) {
                builder.append(String.format(Locale.US, (String)this.formats.get(index), secondNumber));
            }
        }

        // The trailing literal requires literals to hold one more entry than placeholderTypes, or
        // get throws IndexOutOfBoundsException.
        builder.append((String)this.literals.get(this.placeholderTypes.size()));
        return builder.toString();
    }
}
