// Stand-in for the Facebook SDK's CallbackManagerImpl, as far as its Callback: receives an activity result.
package com.facebook.internal;

import android.content.Intent;

public final class CallbackManagerImpl {
    public interface Callback {
        void a(int resultCode, Intent data);
    }
}
