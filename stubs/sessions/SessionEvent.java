// Stand-in for the Firebase sessions SDK's SessionEvent: what one session reports, as JSON.
package sessions;

public final class SessionEvent {
    public final String json;

    public SessionEvent(String json) {
        this.json = json;
    }
}
