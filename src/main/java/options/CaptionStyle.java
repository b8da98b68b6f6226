/*
 * Holds one caption style in final public fields set once by the constructor, so a style never
 * changes after it is built and any change means building a new instance.
 */
package options;

/** The global caption style: colours, paddings (top, right, bottom, left), maximum font and scale. */
public final class CaptionStyle {
    public final String color;
    public final String backgroundColor;
    public final float paddingTop;
    public final float paddingRight;
    public final float paddingBottom;
    public final float paddingLeft;
    public final float maxFont;
    public final float scaleFactor;

    /**
     * Arguments follow the field order, with paddings going top, right, bottom, left as in CSS
     * shorthand; no value is range-checked or null-checked.
     */
    public CaptionStyle(String color, String backgroundColor, float paddingTop, float paddingRight,
            float paddingBottom, float paddingLeft, float maxFont, float scaleFactor) {
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.paddingLeft = paddingLeft;
        this.maxFont = maxFont;
        this.scaleFactor = scaleFactor;
    }
}
