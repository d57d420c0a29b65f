/*
 * An immutable snapshot of device audio state. The constructor copies its eight arguments in order
 * into final fields and checks none of them.
 */
package unnamed;

/** Device audio state sent with an ad request. */
public final class AudioState {
    public final int audioMode;
    public final boolean musicActive;
    public final boolean speakerphoneOn;
    public final int musicVolume;
    public final int ringerMode;
    public final int ringVolume;
    public final float appVolume;
    public final boolean appMuted;

    /**
     * Arguments follow field order. Several are ints, so swapping musicVolume, ringerMode or
     * ringVolume still compiles and silently stores the wrong values.
     */
    public AudioState(int audioMode, boolean musicActive, boolean speakerphoneOn, int musicVolume, int ringerMode,
            int ringVolume, float appVolume, boolean appMuted) {
        this.audioMode = audioMode;
        this.musicActive = musicActive;
        this.speakerphoneOn = speakerphoneOn;
        this.musicVolume = musicVolume;
        this.ringerMode = ringerMode;
        this.ringVolume = ringVolume;
        this.appVolume = appVolume;
        this.appMuted = appMuted;
    }
}
