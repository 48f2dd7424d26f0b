package android.support.v4.media;

/**
 * The ad unit (b), its request (c) and the cache it goes to (d) when it has loaded.
 */
public class AdLoad {
    public Object b;
    public Object c;
    public Object d;
}
