// Stand-in for the Facebook SDK's PlatformServiceClient (obfuscated): a request to the Facebook app's
// platform service. b(Bundle) fills the request bundle; listener is told the reply.
package A3;

import android.content.Context;
import android.os.Bundle;

public abstract class M_2 {
    public final Context context;
    public final int requestMessage;
    public final int replyMessage;
    public final int protocolVersion;
    public final String applicationId;
    public final String nonce;
    public app.bridge.CompletedListener listener;

    public M_2(Context context, int requestMessage, int replyMessage, int protocolVersion, String applicationId,
            String nonce) {
        this.context = context;
        this.requestMessage = requestMessage;
        this.replyMessage = replyMessage;
        this.protocolVersion = protocolVersion;
        this.applicationId = applicationId;
        this.nonce = nonce;
    }

    public abstract void b(Bundle bundle);
}
