/*
 * Routes SurfaceHolder lifecycle events to one of three views, chosen by type. For a CalvaRixView,
 * creation marks the view started and, if it is initialized and not released, registers receivers
 * when not yet registered and starts the playback service unless the view was detached;
 * destruction clears started. For a BarcodeView, size changes set L to the new J7.r_2 and call
 * g(), and destruction sets L to null. For R8.m_2, field a is set on creation and cleared on
 * destruction, and the FlutterRenderer in c is used only when c is non-null and b is false.
 */
package app.adapter;

import app.playerconfig.ByteCodec;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.journeyapps.barcodescanner.BarcodeView;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * Callback shared by three views, chosen by type: 0 a CalvaRixView, 1 a BarcodeView, any other
 * value R8.m_2. The view must match the type.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
	public final int type;
	public final View c;

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		View c = this.c;
		switch(this.type) {
		case 0:
			char[] chars = ByteCodec.table;
			break;
		case 1:
			// A null holder is reported and L is left unchanged.
			if (holder == null) {
				int ignored = J7.e_2.W;
				Log.e("e", "*** WARNING *** surfaceChanged() gave us a null surface!");
				break;
			}
			J7.r_2 size = new J7.r_2(width, height);
			BarcodeView barcodeView = (BarcodeView) c;
			barcodeView.L = size;
			barcodeView.g();
			break;
		default:
			R8.m_2 fc = (R8.m_2) c;
			FlutterRenderer renderer = fc.c;
			// Width and height reach renderer.a.onSurfaceChanged only while a renderer exists and
			// b is false.
			if (renderer != null && !fc.b) {
				if (renderer == null) {
					throw new IllegalStateException("changeSurfaceSize() should only be called when flutterRenderer is non-null.");
				}

				renderer.a.onSurfaceChanged(width, height);
			}
		}
	}
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		View c = this.c;
		switch(this.type) {
		case 0:
			char[] chars = ByteCodec.table;
			((CalvaRixView) c).started = true;
			if (!(((CalvaRixView) c).released) && (((CalvaRixView) c).initialized)) {
				if(!(((CalvaRixView) c).receiversRegistered)) {
					((CalvaRixView) c).registerReceivers();
				}
				// A view hidden by another active player, which sets wasDetached, gets its surface
				// back without starting the playback service.
				if(!(((CalvaRixView) c).wasDetached)) {
					((CalvaRixView) c).startPlaybackService(true);
				}
			}
			break;
		case 1:
			break;
		default:
			R8.m_2 fc = (R8.m_2) c;
			fc.a = true;
			boolean b = false;
			if (fc.c != null && !fc.b) { b = true; }

			if (b) { fc.e(); }
		}
	}
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		View c = this.c;
		switch(this.type) {
		case 0:
			char[] chars = ByteCodec.table;
			((CalvaRixView) c).started = false;
			break;
		case 1:
			BarcodeView barcodeView = (BarcodeView) c;
			barcodeView.L = null;
			break;
		default:
			R8.m_2 fc = (R8.m_2) c;
			fc.a = false;
			boolean b = false;
			FlutterRenderer renderer = fc.c;
			if (renderer != null && !fc.b) { b = true; }

			if (b) {
				if (renderer == null) {
					throw new IllegalStateException("disconnectSurfaceFromRenderer() should only be called when flutterRenderer is non-null.");
				}

				renderer.f();
			}
		}
	}

	public SurfaceCallback(View view, int type) {
		this.type = type;
		c = view;
	}
}
