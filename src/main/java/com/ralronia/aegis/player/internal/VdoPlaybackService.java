/*
 * Runs a media session service around a player taken from a SessionHandle. onCreate makes a random
 * session id, obtains the handle for it and builds the session object with a Stop command group,
 * and onGetSession hands that one object to every controller. releaseSession undoes both steps and
 * is reached from onDestroy and, for one back-press mode, from onTaskRemoved. Its null checks make
 * a second call do nothing.
 */
package com.ralronia.aegis.player.internal;

import K0.i_2;

import N0.K_2;

import W2.e_2;

import media.CommandGroup;

import Y1.O0_2;
import Y1.b_2;
import Y1.c0_2;
import Y1.t0_2;
import Y1.v0_2;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.media3.session.SessionCommand;

import com.google.common.collect.ImmutableList;

import com.ralronia.aegis.R;

import java.util.Arrays;
import java.util.UUID;

import app.player.SessionHandle;

public class VdoPlaybackService extends O0_2 {
  public SessionHandle sessionHolder;
  public String sessionId;
  @Nullable
  public c0_2 mediaLibrarySession = null;

  /**
   * Releases the handle under the same sessionId it was obtained with. It then removes the session
   * from the shared map while holding that map's lock and calls w() on it. Exceptions from those
   * two steps are swallowed, so the field is cleared either way.
   */
  public final void releaseSession() {
    if (sessionHolder != null) {
      sessionHolder.release(getBaseContext(), sessionId);
    }
    sessionHolder = null;

    if (mediaLibrarySession != null) {
      try {
        synchronized (v0_2.b) {
          v0_2.c.remove(mediaLibrarySession.a.i);
        }
        mediaLibrarySession.a.w();
      } catch (Exception ignored) {
      }
      mediaLibrarySession = null;
    }
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    sessionId = UUID.randomUUID().toString();
    sessionHolder = SessionHandle.obtain(getBaseContext(), sessionId);

    K_2 player = sessionHolder.player;
    CommandGroup commandButtonsForMediaItem = new CommandGroup();
    SessionCommand stopCommand = new SessionCommand(new Bundle(), "VDO_COMMAND_STOP");
    // The two Stop buttons share one command and icon and differ only in the last flag.
    b_2 stopButton = new b_2(stopCommand, -1, 0, R.drawable.stop_v2, null, "Stop", Bundle.EMPTY, true);
    commandButtonsForMediaItem.buttons = Arrays.asList(
        stopButton, new b_2(stopCommand, -1, 0, R.drawable.stop_v2, null, "Stop", Bundle.EMPTY, false));

    commandButtonsForMediaItem.record = sessionHolder.record;
    // Throws NullPointerException here if the handle has no player, so the session is never built
    // without one.
    player.getClass();

    ImmutableList<b_2> customLayout = ImmutableList.of();
    i_2 initializeRunnable = new i_2(this);
    e_2 wrapperRunnable = new e_2(initializeRunnable);
    Bundle bundle = Bundle.EMPTY;
    mediaLibrarySession = new c0_2(this, player, customLayout, commandButtonsForMediaItem, bundle, bundle, wrapperRunnable);
  }

  @Override
  public final c0_2 onGetSession(t0_2 controllerInfo) {
    return mediaLibrarySession;
  }

  @Override
  public final IBinder onBind(Intent intent) {
    if (intent == null) {
      return null;
    }
    if ("androidx.media3.session.MediaLibraryService".equals(intent.getAction())) {
      return d();
    }
    return super.onBind(intent);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    releaseSession();
  }

  @Override
  public final void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    if (sessionHolder.backPressMode.equals("CONTINUE_PLAYBACK_ON_BACK_PRESS")) {
      stopSelf();
      releaseSession();
    }
  }
}
