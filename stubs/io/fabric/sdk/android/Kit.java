// Stand-in for Fabric's Kit (io.fabric.sdk.android; Fabric is not served). A kit Fabric starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected abstract void onStart(Context context);
}
