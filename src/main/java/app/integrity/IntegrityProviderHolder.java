/*
 * Keeps one shared holder, created lazily under a class lock, for a Context and a cached Play
 * Integrity token provider, which IntegrityTokenHelper clears after a failed request. Cloning
 * always throws.
 */
package app.integrity;

import android.content.Context;

import com.google.android.play.core.integrity.StandardIntegrityManager;

public final class IntegrityProviderHolder {
    public static IntegrityProviderHolder instance;
    public final Context context;
    public StandardIntegrityManager.StandardIntegrityTokenProvider tokenProvider;
    public IntegrityProviderHolder(Context context) {
        this.context = context;
    }
    /**
     * The context matters only on the first call; later calls return the existing holder, whatever
     * context they pass.
     */
    public static IntegrityProviderHolder getInstance(Context context) {
        synchronized (IntegrityProviderHolder.class) {
            if (instance == null) {
                instance = new IntegrityProviderHolder(context);
            }
        }
        return instance;
    }
    @Override
    public final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
