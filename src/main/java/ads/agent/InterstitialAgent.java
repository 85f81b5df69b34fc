package ads.agent;

import ads.base.AdConfig;

/**
 * Inherited setLevel throws unless a subclass overrides it.
 */
public abstract class InterstitialAgent extends AdAgent {

	public abstract void tryRoute(AdConfig config);

	public abstract void reroute(AdConfig config);

	public abstract void handle(AdConfig config);

	public abstract void drop(AdConfig config);

	public abstract void forward(AdConfig config);

	public abstract void queue(AdConfig config);

}
