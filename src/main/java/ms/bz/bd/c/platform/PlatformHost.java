package ms.bz.bd.c.platform;

import android.content.Context;

import app.sdk.init.AppHolder;

/**
 * The host that the platform tasks run in: gives them the application context.
 */
public final class PlatformHost {

    private static final PlatformHost HOST = new PlatformHost();

    private PlatformHost() {
    }

    public static PlatformHost getHost() {
        return HOST;
    }

    public Context getContext() {
        return AppHolder.getInstance().getContext();
    }
}
