// Stands in for media3's BundleListRetriever (served only as an AAR): a list of Bundles handed across a
// binder.
package androidx.media3.common;

import android.os.Bundle;

import java.util.List;

public final class BundleListRetriever {
    public final List<Bundle> list;

    public BundleListRetriever(List<Bundle> list) {
        this.list = list;
    }
}
