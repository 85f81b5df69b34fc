/*
 * Connects native code and the Java social-agent layer. The native methods are entry points into
 * native code, and each one takes ints or a string-keyed parameter map. The static wrappers each
 * forward their arguments unchanged to the SocialAgentManager singleton and return its result. The
 * class is final and has no fields, so all state lives in the manager, keyed by the agent type
 * argument where one is passed.
 */
package com.torletor.bridge;

import com.gardania.social.SocialAgentManager;

import java.util.HashMap;

public final class SocialBridge {

	// Implemented in native code.
	public static native void GfcZsVTptSIAzodKbEJJ(HashMap<String, String> params);

	/**
	 * Like most native entries here, it takes a parameter map whose keys are not checked on the
	 * Java side; this one also takes an agent type first.
	 */
	public static native void NDWyqpRSMkKPKWlMkh(int agent_type, HashMap<String, String> params);

	public static native void OIuCAK(int agent_type, HashMap<String, String> params);

	public static native void ewJwxzE(HashMap<String, String> params);

	public static native void TNQFsR(int agent_type, HashMap<String, String> params);

	public static native void zvsgGzXjCsGeZtwBSvt(HashMap<String, String> params);

	/**
	 * The only native entry without a map; both ints go straight to native code.
	 */
	public static native void NotgRM(int duration, int level);

	public static native void qnCItdXWezJvSfJM(int agent_type, HashMap<String, String> params);

	/**
	 * Its body is empty, so calling it has no effect.
	 */
	public static void noop() {
	}

	/**
	 * Calls getInstance on every invocation; this class caches no manager reference.
	 */
	public static boolean isSupportSocialAgent2(int agent_type) {
		return SocialAgentManager.getInstance().isSupportSocialAgent(agent_type);
	}

	public static boolean isInited2(int agent_type) {
		return SocialAgentManager.getInstance().isInited(agent_type);
	}

	/**
	 * Passes the whole map to the manager, which makes the invite decision.
	 */
	public static boolean isInviteEnabled(HashMap<String, String> params) {
		return SocialAgentManager.getInstance().inviteEnable(params);
	}

	public static void invite2(HashMap<String, String> params) {
		SocialAgentManager.getInstance().invite(params);
	}

	public static void share2(HashMap<String, String> params) {
		SocialAgentManager.getInstance().share(params);
	}

	/**
	 * Single-argument login; loginWithType forwards to the two-argument overload with an extra
	 * int.
	 */
	public static void login5(int type) {
		SocialAgentManager.getInstance().login(type);
	}

	public static void loginWithType(int agent_type, int value) {
		SocialAgentManager.getInstance().login(agent_type, value);
	}

	/**
	 * Returns exactly what the manager returns; no copy or null check is made here.
	 */
	public static HashMap<String, String> getLoginResult2(int agent_type) {
		return SocialAgentManager.getInstance().getLoginResult(agent_type);
	}

	public static void logout2(int agent_type) {
		SocialAgentManager.getInstance().logout(agent_type);
	}

	public static boolean isLogined2(int agent_type) {
		return SocialAgentManager.getInstance().isLogined(agent_type);
	}

	public static void launchMiniProgram2(int agent_type, String username, String path) {
		SocialAgentManager.getInstance().launchMiniProgram(agent_type, username, path);
	}

	public static void launchPage(int agent_type, String pagetype, String path) {
		SocialAgentManager.getInstance().launchPage(agent_type, pagetype, path);
	}

	public static void openApplication2(int agent_type) {
		SocialAgentManager.getInstance().openApplication(agent_type);
	}

	public static void setUserInfo2(int agent_type, HashMap<String, String> userinfo) {
		SocialAgentManager.getInstance().setUserInfo(agent_type, userinfo);
	}

	/**
	 * Forwards all five arguments to askPeopleForSomething in the same order.
	 */
	public static void askPeople(int requestCode, String[] perms, String title, String message, int agent_type) {
		SocialAgentManager.getInstance().askPeopleForSomething(requestCode, perms, title, message, agent_type);
	}

	public static HashMap<String, String> getUserInfo2(int agent_type) {
		return SocialAgentManager.getInstance().getUserInfo(agent_type);
	}

	/**
	 * Passes the int value through unchanged; its meaning is defined by the manager.
	 */
	public static void updateUserInfo2(int agent_type, int value) {
		SocialAgentManager.getInstance().updateUserInfo(agent_type, value);
	}
}
