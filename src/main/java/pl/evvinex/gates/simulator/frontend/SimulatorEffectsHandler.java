/*
 * Mixes sine tones into a stereo audio stream and forwards a vibration flag once per simulation
 * frame. The game thread calls preUpdates, then devices call addTone and setVibration, then
 * postUpdate copies the prepared tones under a lock into the list that a background thread reads.
 * That thread, started in the constructor, keeps its own set of playing tones matched by
 * frequency, renders 1024-float buffers and writes them to the device. dispose stops the loop and
 * waits for it before releasing the device.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;

import pl.evvinex.gates.Main;

public class SimulatorEffectsHandler {

    private AudioDevice audioDevice;
    /**
     * Volatile so the audio thread sees the stop request made by dispose on another thread.
     */
    private volatile boolean audioDeviceStop;
    private Thread audioThread;
    private Main main;
    private boolean vibration;

    /**
     * preparedTones is filled by the game thread during an update, tones is the hand-off list
     * guarded by its own monitor, and activeTones is read and written only by the audio thread.
     */
    ArrayList<Tone> preparedTones = new ArrayList<Tone>();
    ArrayList<Tone> tones = new ArrayList<Tone>();
    ArrayList<Tone> activeTones = new ArrayList<Tone>();

    boolean audioDeviceError = false;

    public SimulatorEffectsHandler(Main main) {
        this.main = main;

        try {
            // 44100 Hz with isMono false gives stereo, so samples are interleaved left/right and a
            // 1024-float buffer holds 512 frames.
            audioDevice = Gdx.app.getAudio().newAudioDevice(44100, false);
            audioDeviceStop = false;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        float samples[] = new float[1024];
                        float mixSamples[] = new float[1024];
                        while (!audioDeviceStop) {
                            synchronized (tones) {
                                // Adds each requested tone whose frequency is not yet playing. A
                                // tone that keeps playing keeps its existing Tone object and its
                                // angle, so the sine continues without a phase jump even if a new
                                // instance arrives each frame; duplicate frequencies enter only
                                // once.
                                for (int i = 0; i < tones.size(); i++) {
                                    boolean pass = false;
                                    for (int j = 0; j < activeTones.size(); j++) {
                                        if (activeTones.get(j).getFrequency() == tones.get(i).getFrequency()) {
                                            pass = true;
                                            break;
                                        }
                                    }
                                    if (!pass)
                                        activeTones.add(tones.get(i));
                                }
                                // Drops playing tones whose frequency is no longer requested; the
                                // i-- makes the element shifted into slot i get checked too.
                                for (int i = 0; i < activeTones.size(); i++) {
                                    boolean pass = false;
                                    for (int j = 0; j < tones.size(); j++) {
                                        if (activeTones.get(i).getFrequency() == tones.get(j).getFrequency()) {
                                            pass = true;
                                            break;
                                        }
                                    }
                                    if (!pass)
                                        activeTones.remove(i--);
                                }
                            }
                            // With no active tones nothing is written to the device.
                            if (activeTones.size() > 0) {
                                for (int i = 0; i < 1024; i++)
                                    mixSamples[i] = 0;
                                for (int j = 0; j < activeTones.size(); j++) {
                                    float inc = activeTones.get(j).getSampleIncrement();
                                    // Steps by two for the interleaved pair: the left sample has
                                    // amplitude 0.5 and the right one is doubled to reach up to
                                    // 1.0; angle advances once per frame.
                                    for (int i = 0; i < 1024; i += 2) {
                                        samples[i] = (float) Math.sin(activeTones.get(j).angle) * 0.5f;
                                        samples[i + 1] = samples[i] * 2;
                                        activeTones.get(j).angle += inc;
                                    }
                                    for (int i = 0; i < 1024; i++) {
                                        // Same-sign samples are combined as a+b-ab (or a+b+ab for
                                        // negatives), which stays within [-1,1]: 0.5 and 0.5 give
                                        // 0.75, and 1.0 and 1.0 give 1.0. Opposite signs are
                                        // simply added.
                                        if (mixSamples[i] > 0 && samples[i] > 0) {
                                            mixSamples[i] += samples[i] - mixSamples[i] * samples[i];
                                        } else if (mixSamples[i] < 0 && samples[i] < 0) {
                                            mixSamples[i] += samples[i] + mixSamples[i] * samples[i];
                                        } else {
                                            mixSamples[i] += samples[i];
                                        }
                                    }
                                }
                                // writeSamples blocks until the device takes the data, which paces
                                // the loop at about 11.6 ms per 512 frames.
                                audioDevice.writeSamples(mixSamples, 0, 1024);
                            }
                        }
                    } catch (IllegalStateException e) {
                        // An IllegalStateException from the device ends the audio thread and is
                        // reported as error 4.
                        setAudioDeviceError(4);
                    }
                }
            });
            audioThread = thread;
            thread.start();

        } catch (GdxRuntimeException e) {
            // Codes 1 to 3 tell construction failures apart; audioDevice may remain null, which
            // dispose checks.
            setAudioDeviceError(1);
        } catch (IllegalStateException e) {
            setAudioDeviceError(2);
        } catch (Exception e) {
            setAudioDeviceError(3);
        }

    }

    public void addTone(Tone tone) {
        preparedTones.add(tone);
    }

    /**
     * Only the first error shows the layer, with the localized message followed by the number;
     * later errors just keep the flag set.
     */
    private void setAudioDeviceError(int error) {
        if (!audioDeviceError) {
            main.showErrorLayer(Main.getLanguage().getString("simulator_audio_device_error_number") + error);
        }
        audioDeviceError = true;
    }

    public void dispose() {
        if (audioDevice != null) {
            // The flag is set and the loop is awaited before the device is disposed.
            audioDeviceStop = true;
            if (audioThread != null) {
                try {
                    // Waits for the loop to see the stop flag, so the device is not disposed while
                    // writeSamples is in use. An interrupt is re-flagged and disposal still goes
                    // ahead.
                    audioThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            audioDevice.dispose();
        }
    }

    /**
     * Start of a frame; resets the inputs so only tones and vibration requested in this frame take
     * effect.
     */
    public void preUpdates() {
        preparedTones.clear();
        vibration = false;
    }

    public void postUpdate() {
        synchronized (tones) {
            // Clearing and refilling under the lock the audio thread also holds means it never
            // sees a half-copied list.
            tones.clear();
            tones.addAll(preparedTones);
        }
        // Sent every frame, so a frame without setVibration(true) turns vibration off.
        main.launcher.setVibrate(vibration);
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

}
