package app.adapter;

/** The size of the video being played; EMPTY until one is known. */
public class VideoSize {
    public static final VideoSize EMPTY = new VideoSize(0, 0, 1f);

    public final int width;
    public final int height;
    public final float pixelRatio;
    /** Display width over height, 0 while the height is unknown. */
    public final float aspectRatio;

    public VideoSize(int width, int height, float pixelRatio) {
        this.width = width;
        this.height = height;
        this.pixelRatio = pixelRatio;
        this.aspectRatio = height == 0 ? 0f : width * pixelRatio / height;
    }
}
