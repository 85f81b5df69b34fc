// Stand-in for the Xiaomi ad SDK's device-id provider base (com.xiaomi.ad.common.device.a).
package com.xiaomi.ad.common.device;

import android.content.Context;

/**
 * A source of one device id.
 */
public abstract class a {

    public abstract String a(Context context);
}
