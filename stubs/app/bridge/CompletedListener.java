// Stands in for the Facebook SDK's PlatformServiceClient.CompletedListener (also obfuscated A3.L_2) under
// the invented name app.bridge.CompletedListener: told the reply bundle of a platform service request.
package app.bridge;

import android.os.Bundle;

public interface CompletedListener {
    void completed(Bundle result);
}
