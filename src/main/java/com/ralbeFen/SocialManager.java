/*
 * Singleton registry of social agents keyed by getType. Registering a second agent of the same
 * type replaces the first. getAgent gives null for a type never registered.
 */
package com.ralbeFen;

import android.util.SparseArray;

public class SocialManager {
	private static final SocialManager sInstance = new SocialManager();
	private final SparseArray<BaseSocialAgent> mAgents = new SparseArray<BaseSocialAgent>();

	public static SocialManager getInstance() {
		return sInstance;
	}

	public void registerAgent(BaseSocialAgent agent) {
		mAgents.put(agent.getType(), agent);
	}

	public BaseSocialAgent getAgent(int type) {
		return mAgents.get(type);
	}
}
