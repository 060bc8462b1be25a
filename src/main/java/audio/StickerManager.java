/*
 * Callback interface that NoisyReceiver calls on its handler's thread.
 */
package audio;

/**
 * Is told when audio output is about to become noisy (headphones unplugged).
 */
public interface StickerManager {
    void onAudioBecomingNoisy();
}
