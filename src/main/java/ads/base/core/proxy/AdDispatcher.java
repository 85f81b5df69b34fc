package ads.base.core.proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位 (AdSlot) 的登记: 释放的广告位从中移除.
 */
public class AdDispatcher {

    private static final AdDispatcher instance = new AdDispatcher();

    private final List<AdSlot> slots = new ArrayList<>();

    public static AdDispatcher getInstance() {
        return instance;
    }

    public void unregister(AdSlot slot) {
        slots.remove(slot);
    }
}
