/*
 * Plays a continuous sine tone on the ring audio stream. playWave stores the frequency and starts
 * a ToneWriter thread that builds one second of 44.1 kHz samples and streams it to the shared
 * AudioTrack. pauseWave stops the track and clears playing, which ends that thread's write loop.
 */
package com.fentedex.dogwhistle.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

@SuppressWarnings("deprecation")
public class ToneGenerator{
	
	final private int sampleRate = 44100;
	final private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    final private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    AudioTrack track;
    /**
     * The caller must assign this before playWave, because ToneWriter reads the ring-stream volume
     * through it.
     */
    public AudioManager  audioManager ;
    float volume;
    volatile boolean playing = false;
    volatile ToneWriter writer;

    double frequency = 1;

    public ToneGenerator() {
    	
    	int bufferSize = AudioTrack.getMinBufferSize(sampleRate,channelConfig,audioFormat);
    	// The track buffer is twice the platform minimum for 44100 Hz mono 16-bit audio.
    	track = new AudioTrack(AudioManager.STREAM_RING, sampleRate, channelConfig, audioFormat, bufferSize * 2, AudioTrack.MODE_STREAM);

    }

    private void startTone(int hz) {
        frequency = hz;
        writer = new ToneWriter(this);
        writer.start();
    }

    public void closeWave() {
        track.release();
    }

    /**
     * A tone starts only from the stopped or paused state, so a call while already playing does
     * nothing and the frequency stays unchanged.
     */
    public void playWave(int hz) {
        int playState = track.getPlayState ();
        if (playState == AudioTrack.PLAYSTATE_STOPPED) {
            startTone(hz);
        }else if(playState == AudioTrack.PLAYSTATE_PAUSED){
            closeWave();
            startTone(hz);
        }
    }

    /**
     * Clearing playing is what makes the writer thread leave its write loop and flush; a newer
     * writer makes an older one leave too.
     */
    public void pauseWave() {
        if(track.getPlayState()==AudioTrack.PLAYSTATE_PLAYING){
            track.stop ();
        }
        playing = false;
    }
}
