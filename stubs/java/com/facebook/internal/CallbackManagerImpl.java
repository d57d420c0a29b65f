// Stand-in for the Facebook SDK's com.facebook.internal.CallbackManagerImpl: no Facebook activity is
// ever started here, so no result is one of its own.
package com.facebook.internal;

import android.content.Intent;

public class CallbackManagerImpl {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
