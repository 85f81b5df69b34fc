package ads.agent;

import ads.base.AdConfig;
import ads.base.AdModel;

/**
 * Inherited setLevel throws unless a subclass overrides it.
 */
public abstract class BannerAgent extends AdAgent {

	public abstract void route(AdConfig config, AdModel model);

	public abstract void submit(AdConfig config);

	public abstract void retry(AdConfig config);

}
