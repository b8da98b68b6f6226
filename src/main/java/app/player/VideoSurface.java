package app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import app.dispatch.ShutterCallback;

/** The frame holding the player's video surface: it hands the surface's callbacks on and keeps the callback that leads back to its view. */
public class VideoSurface extends FrameLayout {
    public SurfaceView surfaceView;
    public SurfaceHolder holder;
    public ShutterCallback callback;

    public VideoSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSurfCallback(SurfaceHolder.Callback surfaceCallback) {
        holder.addCallback(surfaceCallback);
    }

    public void setShutterCallback(ShutterCallback callback) {
        this.callback = callback;
    }
}
