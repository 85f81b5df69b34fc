/*
 * Keeps a singleton list of ad slots. Slots are only taken out of it, through unregister.
 */
package ads.base.core.proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位 (AdSlot) 的登记: 释放的广告位从中移除.
 */
public class AdSlotRegistry {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AdSlotRegistry instance = new AdSlotRegistry();

    private final List<AdSlot> slots = new ArrayList<>();

    public static AdSlotRegistry getInstance() {
        return instance;
    }

    /**
     * Removes the first element equal to slot; an absent slot or null leaves the list unchanged.
     */
    public void unregister(AdSlot slot) {
        slots.remove(slot);
    }
}
