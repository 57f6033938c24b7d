package com.renrelor.agent.android.harvest;

/**
 * Holds what the agent has collected: the harvest data and the user data.
 */
public class Harvest {
    private static final Harvest instance = new Harvest();
    private final HarvestData harvestData = new HarvestData();
    private HarvestUserData harvestUserData;

    public static Harvest getInstance() {
        return instance;
    }

    public HarvestData getHarvestData() {
        return harvestData;
    }

    /**
     * Made on first use, so that the device information it reads comes from the agent's context.
     */
    public synchronized HarvestUserData getHarvestUserData() {
        if (harvestUserData == null) {
            harvestUserData = new HarvestUserData();
        }
        return harvestUserData;
    }
}
