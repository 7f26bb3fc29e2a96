/*
 * Cycles waveIndex through 0 to waveCount - 1 and posts message 0 to animate each wave, sleeping
 * between pulses while playing stays true.
 */
package com.fentedex.dogwhistle;

class WhistleLoopRunnable implements Runnable {
	final MainActivity activity;

	WhistleLoopRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		// pause between two pulses, derived from the selected rate
		long sleep = (long) (340.0 / activity.selectedChoice.getRate()
				* (2500.0 + activity.selectedChoice.getRate() * 0.5));
		// At rate 340 the pause is 1 × (2500 + 170) = 2670 ms, and the body runs at least once
		// even if playing is already false.
		do {
			++activity.waveIndex;
			if (activity.waveIndex >= activity.waveCount) {
				activity.waveIndex = 0;
			}
			activity.handler.sendEmptyMessage(0);
			try {
				Thread.sleep(sleep);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (activity.playing);
	}
}
