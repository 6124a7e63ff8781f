// Stand-in for the Facebook SDK: no Facebook server is reached, so there is nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
