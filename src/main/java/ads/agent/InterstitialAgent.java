/*
 * An abstract driver for an interstitial slot: subclasses supply six operations, each taking one
 * request's AdConfig, and inherit AdAgent's clearTimeOut and setLevel.
 */
package ads.agent;

import ads.base.AdConfig;

/**
 * Inherited setLevel throws unless a subclass overrides it.
 */
public abstract class InterstitialAgent extends AdAgent {

	public abstract void show(AdConfig config);

	public abstract void reroute(AdConfig config);

	public abstract void handle(AdConfig config);

	public abstract void close(AdConfig config);

	public abstract void forward(AdConfig config);

	public abstract void load(AdConfig config);

}
