// Stand-in for media3's obfuscated direct executor (S0.a_2(0)), handed to the DASH downloader; also a
// parameter type of app.callback.LoginCallback. It runs each task on the calling thread.
package S0;

import java.util.concurrent.Executor;

public final class a_2 implements Executor {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
