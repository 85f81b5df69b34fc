/*
 * Abstract reward-video agent: subclasses load, show and close per ad configuration.
 */
package ads.agent;

import ads.base.AdConfig;

public abstract class RewardVideoAgent extends AdAgent {

	public abstract void load(AdConfig config);

	public abstract void close(AdConfig config);

	public abstract void show(AdConfig config);

}
