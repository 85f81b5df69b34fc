/*
 * Abstract splash agent taking string ids in open and configurations in load and show.
 */
package ads.agent;

import ads.base.AdConfig;
import ads.base.AdModel;

public abstract class SplashAgent extends AdAgent {

	/**
	 * Null until assigned, since it has no initializer.
	 */
	public InitAgent session;

	public abstract void open(String name, String disId, String adUnitId, String adConfig);

	public abstract void flush();

	public abstract void load(AdConfig config);

	public abstract void show(AdConfig config, AdModel model);

	public abstract void close();
}
