// Stand-in for the Cast framework's internal media-channel request under the trimmed name the code
// uses: one command for the receiver's player, by kind (3 pause, 4 stop, 5 play, 7 request status).
package media;

public class MediaRequest {
    public final LockCallback client;
    public final int kind;

    public MediaRequest(LockCallback client, int kind) {
        this.client = client;
        this.kind = kind;
    }
}
