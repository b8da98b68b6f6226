// Stand-in for the Play Install Referrer library's InstallReferrerClient (obfuscated): an in-process
// client over the referrer it is given. b() = getInstallReferrer, a() = endConnection.
package e3;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.ReferrerDetails;

public class a_2 {
    private final String referrer;
    private boolean connected = true;

    public a_2(String referrer) {
        this.referrer = referrer;
    }

    public ReferrerDetails b() throws RemoteException {
        if (!connected) {
            throw new RemoteException("Service not connected");
        }
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", referrer);
        return new ReferrerDetails(bundle);
    }

    public void a() {
        connected = false;
    }
}
