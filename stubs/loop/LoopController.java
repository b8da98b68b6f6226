// Stand-in for a looper-driven controller: its lock, whether it runs, and its handler.
package loop;

import android.os.Handler;

public class LoopController {
    public final Object lock = new Object();
    public volatile boolean running;
    public final Handler handler;

    public LoopController(Handler handler) {
        this.handler = handler;
    }
}
