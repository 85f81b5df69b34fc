// Stand-in for the game's native library (the host's part, like the Unity engine): a Robolectric shadow of the
// SocialBridge native methods that the project calls. Registered for every run in robolectric.properties.
package com.dorvebex;

import com.torletor.bridge.SocialBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Each native call prints "native SocialBridge.NAME agentType params" and is kept in {@link #calls} for a runner
 * or a test to read, as the Unity stand-in keeps UnitySendMessage.
 */
@Implements(SocialBridge.class)
public class ShadowSocialBridge {

    /** One call that reached the native side. */
    public static final class Call {
        public final String name;
        public final int agentType;
        public final HashMap<String, String> params;

        Call(String name, int agentType, HashMap<String, String> params) {
            this.name = name;
            this.agentType = agentType;
            this.params = params;
        }

        @Override
        public String toString() {
            return "native SocialBridge." + name + " " + agentType + " " + params;
        }
    }

    public static final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    private static void keep(String name, int agentType, HashMap<String, String> params) {
        Call call = new Call(name, agentType, params);
        calls.add(call);
        System.out.println(call);
    }

    /** Social user info. */
    @Implementation
    protected static void NDWyqpRSMkKPKWlMkh(int agentType, HashMap<String, String> params) {
        keep("NDWyqpRSMkKPKWlMkh", agentType, params);
    }

    /** Social login. */
    @Implementation
    protected static void OIuCAK(int agentType, HashMap<String, String> params) {
        keep("OIuCAK", agentType, params);
    }

    /** Share result. */
    @Implementation
    protected static void TNQFsR(int agentType, HashMap<String, String> params) {
        keep("TNQFsR", agentType, params);
    }

    /** Ask-people result. */
    @Implementation
    protected static void qnCItdXWezJvSfJM(int agentType, HashMap<String, String> params) {
        keep("qnCItdXWezJvSfJM", agentType, params);
    }
}
