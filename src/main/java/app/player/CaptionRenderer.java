/*
 * Draws one block of caption text onto a Canvas, either as a prepared bitmap stretched into
 * textBounds or as a StaticLayout painted in layers. The constructor reads the theme's
 * line-spacing attributes and derives one density-scaled width, which every outline, stroke and
 * shadow size reuses. Callers set the public fields (layout, colors, edge type, padding) before
 * calling draw. Each draw call changes the shared TextPaint, fill Paint and scratch RectF. The
 * layers run in this order: background box, per-line rounded boxes, optional edge pass, then the
 * foreground fill.
 */
package app.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class CaptionRenderer {
    /**
     * Every text pass uses this paint. Draw changes its color, style, stroke and shadow layer on
     * each call, and clears the shadow at the end.
     */
    public final TextPaint textPaint;
    public final Paint fillPaint;
    /**
     * Scratch rectangle reused for each line's rounded box, so draw allocates nothing per line.
     */
    public final RectF textBoundsRect = new RectF();
    public final float spacingMultiplier;
    public final float spacingExtra;
    public final float outlineWidth;
    public final float shadowGap;
    public final float shadowWidth;
    public final float strokeWidth;
    public CharSequence text;
    public Layout.Alignment alignment;
    public float textSize;
    public int forceRublineWindow;
    public float lineSpacingMultiplier;
    public int subtitleOptions;
    public int foregroundColor;
    public int backgroundColor;
    public int windowColor;
    public int edgeType;
    public int edgeColor;
    public int outlineColor;
    public int outlineColorAlt;
    public float marginLeft;
    public float marginRight;
    public float marginTop;
    public float marginBottom;
    public StaticLayout textLayout;
    public Rect textBounds;
    /**
     * Drawn instead of the layout when draw is called with drawText false.
     */
    public Bitmap bitmap;
    public boolean isVisible;
    public boolean hasBitmap;
    /**
     * Applied with a canvas translate before any layout painting, so the layout draws at its own
     * origin.
     */
    public int paddingLeft;
    public int paddingTop;
    /**
     * Extra horizontal reach of the background box and of each per-line box, added on both sides.
     */
    public int backgroundPadding;
    public int shadowRadius;
    public int shadowOffsetX;
    public int shadowOffsetY;

    /**
     * Reads lineSpacingExtra and lineSpacingMultiplier from the theme. TypedArray indexes 0 and 1
     * follow the order of the attrs array, with defaults of 0 px and 1.0 when a value is absent.
     */
    public CaptionRenderer(Context context) {
        int[] attrs = {android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier};
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, attrs, 0, 0);
        this.spacingExtra = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        this.spacingMultiplier = obtainStyledAttributes.getFloat(1, 1.0f);
        // The TypedArray must be recycled after the reads and not touched afterwards.
        obtainStyledAttributes.recycle();

        // densityDpi * 2 / 160 is two density-independent pixels in pixels, rounded. For example,
        // densityDpi 480 gives 6.0 and 160 gives 2.0. All four width fields take this same value.
        this.outlineWidth = Math.round(context.getResources().getDisplayMetrics().densityDpi * 2.0f / 160.0f);
        this.strokeWidth = this.outlineWidth;
        this.shadowWidth = this.strokeWidth;
        this.shadowGap = this.shadowWidth;

        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setSubpixelText(true);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
    }
    /**
     * With drawText false, only the bitmap is drawn, scaled from its full size into textBounds, so
     * both must be set beforehand. Otherwise nothing is drawn until textLayout exists.
     */
    public final void draw(Canvas canvas, boolean drawText) {
        if (!drawText) {
            canvas.drawBitmap(this.bitmap, (Rect) null, this.textBounds, (Paint) null);
            return;
        }
        StaticLayout staticLayout = this.textLayout;
        if (staticLayout == null) {
            return;
        }
        // The saved count is restored at the end, which undoes the translate and leaves the
        // caller's canvas as it was.
        int save = canvas.save();
        canvas.translate(this.paddingLeft, this.paddingTop);

        Paint paint = this.fillPaint;
        // Alpha 0 skips the box. The rect spans from -backgroundPadding to layout width +
        // backgroundPadding; width 300 and padding 8 gives x from -8 to 308, over the full layout
        // height.
        if (Color.alpha(this.backgroundColor) > 0) {
            paint.setColor(this.backgroundColor);
            float left = -this.backgroundPadding;
            float width = staticLayout.getWidth() + this.backgroundPadding;
            int height = staticLayout.getHeight();
            canvas.drawRect(left, 0.0f, width, height, paint);
        }

        // Paints one rounded box per line, hugging that line's text from getLineLeft to
        // getLineRight and widened by backgroundPadding. lineTop carries the previous line's
        // bottom, so the boxes stack with no gaps. Corner radius equals outlineWidth.
        if (Color.alpha(this.outlineColor) > 0) {
            paint.setColor(this.outlineColor);
            float lineTop = staticLayout.getLineTop(0);
            int lineCount = staticLayout.getLineCount();
            for (int line = 0; line < lineCount; line++) {
                RectF rectF = this.textBoundsRect;
                rectF.left = staticLayout.getLineLeft(line) - this.backgroundPadding;
                rectF.right = staticLayout.getLineRight(line) + this.backgroundPadding;
                rectF.top = lineTop;
                lineTop = staticLayout.getLineBottom(line);
                rectF.bottom = lineTop;
                float cornerRadius = this.outlineWidth;
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            }
        }

        // Edge passes run before the foreground fill, so the fill sits on top. Type 1 paints a
        // stroked pass in edgeColor. Type 2 only arms a shadow, which the fill pass below then
        // draws. Types 3 and 4 draw an extra fill with one shadow and leave a second shadow for
        // the final pass.
        int edge = this.edgeType;
        TextPaint textPaint = this.textPaint;
        if (edge == 1) {
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeWidth(this.strokeWidth);
            textPaint.setColor(this.edgeColor);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            staticLayout.draw(canvas);
        } else if (edge == 2) {
            textPaint.setShadowLayer(this.shadowWidth, this.shadowGap, this.shadowGap, this.edgeColor);
        } else if (edge == 3 || edge == 4) {
            // type 3 and type 4 swap which side gets the light and the dark shadow
            boolean raised = edge == 3;
            // -1 as an ARGB int is 0xFFFFFFFF, opaque white, so one shadow is white and the other
            // is edgeColor.
            int firstShadowColor = raised ? -1 : this.edgeColor;
            int secondShadowColor = raised ? this.edgeColor : -1;
            // The shadows sit half a shadowWidth up-left and down-right; with shadowWidth 6 the
            // offsets are -3 and +3.
            float offset = this.shadowWidth / 2.0f;
            textPaint.setColor(this.foregroundColor);
            textPaint.setStyle(Paint.Style.FILL);
            float negativeOffset = -offset;
            textPaint.setShadowLayer(this.shadowWidth, negativeOffset, negativeOffset, firstShadowColor);
            staticLayout.draw(canvas);
            textPaint.setShadowLayer(this.shadowWidth, offset, offset, secondShadowColor);
        }

        // Style is reset to FILL here because type 1 left it as FILL_AND_STROKE.
        textPaint.setColor(this.foregroundColor);
        textPaint.setStyle(Paint.Style.FILL);
        staticLayout.draw(canvas);
        // Clears any shadow set above, so the next draw and any other user of textPaint start with
        // none.
        textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);

        canvas.restoreToCount(save);
    }

}
