package ads.agent;

import ads.base.AdConfig;

/**
 * Subclasses implement all three callbacks; inherited setLevel throws unless overridden.
 */
public abstract class RewardVideoAgent extends AdAgent {

	public abstract void onStart(AdConfig config);

	public abstract void onStop(AdConfig config);

	public abstract void onResume(AdConfig config);

}
