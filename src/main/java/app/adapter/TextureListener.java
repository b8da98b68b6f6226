/*
 * Routes TextureView surface events to one of three views, chosen by type: 0 a
 * VdoTexturePlayerView, 1 a J7.e_2, any other value R8.n_2. Type 0 wraps each new SurfaceTexture
 * in a Surface, stores it on the view and passes it to player.R0; on destruction it calls R0(null)
 * and releases that Surface. Type 1 treats availability as a size change, setting L to a new
 * J7.r_2 and calling g(). The default case follows SurfaceCallback's R8.m_2 path for R8.n_2 and
 * also releases the Surface held in d.
 */
package app.adapter;

import N0.K_2;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.ralronia.aegis.player.VdoTexturePlayerView;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public final class TextureListener implements TextureView.SurfaceTextureListener {
	public final int type;
	public final View c;

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		View c = this.c;
		switch(this.type) {
		case 0:
			Surface newSurface = new Surface(surface);
			VdoTexturePlayerView textureView = (VdoTexturePlayerView) c;
			textureView.surface = newSurface;
			K_2 player = textureView.player;
			// If the player is null now, the Surface is only stored on the view.
			if (player != null) { player.R0(newSurface); }
			break;
		case 1:
			onSurfaceTextureSizeChanged(surface, width, height);
			break;
		default:
			R8.n_2 fc = (R8.n_2) c;
			fc.a = true;
			boolean b = false;
			if (fc.c != null && !fc.b) { b = true; }

			if (b) { fc.e(); }
		}
	}
	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		View c = this.c;
		switch(this.type) {
		case 0:
			VdoTexturePlayerView textureView = (VdoTexturePlayerView) c;
			K_2 player = textureView.player;
			if (player != null) { player.R0(null); }
			Surface current = textureView.surface;
			if (current != null) {
				current.release();
				textureView.surface = null;
			}
			// Returning true lets TextureView release the SurfaceTexture after this call; type 1
			// returns false, leaving it unreleased.
			return true;
		case 1:
			return false;
		default:
			R8.n_2 fc = (R8.n_2) c;
			fc.a = false;
			boolean b = false;
			FlutterRenderer renderer = fc.c;
			if (renderer != null && !fc.b) { b = true; }

			if (b) {
				if (renderer == null) {
					throw new IllegalStateException("disconnectSurfaceFromRenderer() should only be called when flutterRenderer is non-null.");
				}

				renderer.f();
				Surface renderSurface = fc.d;
				if (renderSurface != null) {
					renderSurface.release();
					fc.d = null;
				}
			}

			// d is released and cleared whether or not a renderer was connected.
			Surface renderSurface = fc.d;
			if (renderSurface != null) {
				renderSurface.release();
				fc.d = null;
			}
			return true;
		}
	}
	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		View c = this.c;
		switch(this.type) {
		case 0:
			break;
		case 1:
			J7.r_2 size = new J7.r_2(width, height);
			J7.e_2 preview = (J7.e_2) c;
			preview.L = size;
			preview.g();
			break;
		default:
			R8.n_2 fc = (R8.n_2) c;
			FlutterRenderer renderer = fc.c;
			if (renderer != null && !fc.b) {
				if (renderer == null) {
					throw new IllegalStateException("changeSurfaceSize() should only be called when flutterRenderer is non-null.");
				}

				renderer.a.onSurfaceChanged(width, height);
			}
		}
	}
	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
		switch(this.type) {
		}
	}

	public TextureListener(View view, int type) {
		this.type = type;
		c = view;
	}
}
