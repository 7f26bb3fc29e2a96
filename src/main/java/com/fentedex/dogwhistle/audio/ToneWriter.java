package com.fentedex.dogwhistle.audio;

import android.media.AudioManager;
import android.media.AudioTrack;

class ToneWriter extends Thread {

    final ToneGenerator generator;
    private short amplitude = Short.MAX_VALUE;
    private double angularStep;

    /**
     * One second of mono samples at 44100 Hz, replayed in full on every write.
     */
    private short[] samples = new short[44100];

    ToneWriter(ToneGenerator tg) {
        super();
        generator = tg;
        // Phase advance per sample at 44100 Hz; for example, 10000 Hz gives 2π·10000/44100, about
        // 1.425 radians.
        angularStep = 2.0 * Math.PI * tg.frequency / 44100;
    }

    public void run() {
        // Reads audioManager, so that field must be set before a tone is started.
        generator.volume = generator.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        generator.track.setStereoVolume(generator.volume,  generator.volume);
        generator.playing = true;
        // Full-scale sine, so the samples span the whole signed 16-bit range.
        for (int s = 0; s < samples.length; s++) {
            samples[s] = (short)(amplitude * Math.sin(angularStep * s));
        }
        switch (generator.track.getState()) {
            case AudioTrack.STATE_UNINITIALIZED:
                generator.closeWave();
                break;
            case AudioTrack.STATE_INITIALIZED:
                generator.track.play();
                // falls through: start writing once playback has begun
            default:
                // keep feeding one second of samples until playback is paused or a newer writer
                // starts
                while(true) {
                    generator.track.write(samples,0,samples.length);
                    // playing and writer are checked only after a full write, so stopping can lag
                    // by up to one buffer.
                    if (!generator.playing || generator.writer != this) {
                        generator.track.flush();
                        super.run();
                        break;
                    }
                }
                break;
        }
    }

}
