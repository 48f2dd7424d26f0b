/*
 * Contract for a video player that chooses a source, prepares, plays, pauses, seeks, stops and
 * resumes, with looping, muting and auto-play switches. It answers position, duration, buffered
 * position, video size and state queries. Callers can register position, size and boolean
 * callbacks, and add or remove event listeners.
 */
package media.player;

public interface Player {
    public Overlay getState();

    void setSource(boolean p1, String p2);

    void pause();

    void prepare();

    void seekTo(long p1);

    void stop();

    void stop(long p1);

    void stop(boolean p1);

    void resume();

    void resumeAt(long time);

    void setLooping(boolean loop);

    void setMuted(boolean mute);

    long getBufferedPosition();

    long getDuration();

    long getPosition();

    void setPositionCallback(PositionCallback p1);

    int getVideoWidth();

    int getVideoHeight();

    void setSizeCallback(SizeCallback p1);

    boolean isLooping();
    boolean isPlaying();
    void setAutoPlay(boolean p1);

    void prepare(boolean p1, int sig);

    boolean isBuffering();
    boolean isPrepared();

    media.MediaFormat getMediaFormat();

    void setBooleanCallback(BooleanCallback p1);
    boolean addListener(events.PlayerEventListener p1);
    boolean isMuted();
    void removeListener(events.PlayerEventListener p1);
    long getVolume();
}
