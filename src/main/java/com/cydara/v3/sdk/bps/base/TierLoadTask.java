/*
 * Runnable that fetches one destination's tiers and stores the result, even null, in
 * TierCache.tierMap.
 */
package com.cydara.v3.sdk.bps.base;

final class TierLoadTask implements Runnable {

	TierLoadTask(String dst) {
		this.dst = dst;
	}

	@Override
	public final void run() {
		TierCache.tierMap.put(dst, BaseDataUtil.getTierList(dst));
	}

	final String dst;
}
