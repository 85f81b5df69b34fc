/*
 * Abstract banner contract: subclasses load, show with a model, and close per configuration.
 */
package ads.agent;

import ads.base.AdConfig;
import ads.base.AdModel;

public abstract class BannerAgent extends AdAgent {

	public abstract void show(AdConfig config, AdModel model);

	public abstract void load(AdConfig config);

	public abstract void close(AdConfig config);

}
