// Stand-in for the Facebook SDK's CallbackManagerImpl.Callback (obfuscated): receives an activity result.
package com.facebook.internal;

import android.content.Intent;

public interface CallbackManagerImpl {
    void a(int resultCode, Intent data);
}
