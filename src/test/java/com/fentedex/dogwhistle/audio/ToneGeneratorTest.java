/*
 * Checks that ToneGenerator ends an earlier writer thread when play follows a pause quickly. The
 * test sets the generator's audioManager and track fields directly, using a track whose first
 * write blocks until the test opens a latch. It plays, waits until that write is entered, pauses,
 * plays again, then frees the first writer and expects it to finish.
 */
package com.fentedex.dogwhistle.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ToneGeneratorTest {

	/**
	 * A track whose first write takes as long as the test holds it, as a device's one-second
	 * write does.
	 */
	static class SlowFirstWriteTrack extends AudioTrack {
		final CountDownLatch entered = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		final AtomicInteger writes = new AtomicInteger();
		/**
		 * firstWriter records the thread of the blocked write, so the test can join it and see
		 * whether it ended.
		 */
		volatile Thread firstWriter;

		SlowFirstWriteTrack() {
			super(AudioManager.STREAM_RING, 44100, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, 8192, AudioTrack.MODE_STREAM);
		}

		@Override
		public int write(short[] data, int offset, int size) {
			// Only the first write blocks; later writes return at once and report all of size as
			// written.
			if (writes.getAndIncrement() == 0) {
				firstWriter = Thread.currentThread();
				entered.countDown();
				try {
					release.await();
				} catch (InterruptedException e) {
					// The interrupt flag is set again so that the writer's loop can still see it.
					Thread.currentThread().interrupt();
				}
			}
			return size;
		}
	}

	@Test
	public void playingAgainSoonAfterAPauseEndsTheEarlierWriter() throws Exception {
		ToneGenerator generator = new ToneGenerator();
		generator.audioManager = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		SlowFirstWriteTrack track = new SlowFirstWriteTrack();
		generator.track = track;

		generator.playWave(7000);
		assertTrue(track.entered.await(5, TimeUnit.SECONDS));
		generator.pauseWave();
		generator.playWave(10000);
		// Waits up to 5 seconds (500 polls of 10 ms) for the second play's writer to reach the
		// track.
		for (int i = 0; i < 500 && track.writes.get() < 2; i++) {
			Thread.sleep(10);
		}
		track.release.countDown();
		// join returns after 2 seconds at most, and the writer must be dead by then.
		track.firstWriter.join(2000);
		assertFalse("the earlier writer still feeds the track", track.firstWriter.isAlive());

		generator.pauseWave();
	}
}
