// The playback service's session callback (media3's MediaLibrarySession.Callback): the buttons of its
// stop command, and that command, which stops playback and the service.
package media;

import android.app.Service;
import android.os.Bundle;

import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

import Y1.b_2;
import Y1.c0_2;
import Y1.t0_2;

public class CommandGroup implements c0_2.Callback {
  public List<b_2> buttons;
  public Object record;

  @Override
  public ListenableFuture<SessionResult> onCustomCommand(c0_2 session, t0_2 controller, SessionCommand command, Bundle args) {
    // Any other custom command is not supported (SessionResult -6).
    if (!"VDO_COMMAND_STOP".equals(command.customAction)) {
      return Futures.immediateFuture(new SessionResult(-6));
    }
    session.a.player.I();
    ((Service) session.a.context).stopSelf();
    return Futures.immediateFuture(new SessionResult(0));
  }
}
