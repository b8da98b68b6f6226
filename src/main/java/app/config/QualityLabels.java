package app.config;

import java.util.ArrayList;

/** How quality rows are labelled: the separator template and the label types to show. */
public final class QualityLabels {
    public final String template;
    public final ArrayList<String> types;

    public QualityLabels(String template, ArrayList<String> types) {
        this.template = template;
        this.types = types;
    }
}
