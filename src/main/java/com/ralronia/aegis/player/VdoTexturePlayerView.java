/*
 * Shows video on a TextureView: the constructor inflates the vdo_texture_view layout into this
 * view, then registers a TextureListener built with this view on the inflated texture view, so its
 * surface callbacks reach this instance.
 */
package com.ralronia.aegis.player;

import app.adapter.TextureListener;

import N0.K_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.ralronia.aegis.R;

import app.player.PlayerViewBase;

public class VdoTexturePlayerView extends PlayerViewBase {
  public K_2 player;
  public Surface surface;

  public VdoTexturePlayerView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    View.inflate(context, R.layout.vdo_texture_view, this);
    TextureView playbackHostView = findViewById(R.id.vdo_texture_view);
    playbackHostView.setSurfaceTextureListener(new TextureListener(this, 0));
  }
}
