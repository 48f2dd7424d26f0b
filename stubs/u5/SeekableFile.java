// Plain stand-in for the minified ad SDK random-access file wrapper: only the members the project calls.
package u5;

public interface SeekableFile {
    void seekTo(long position) throws FileAccessException;

    void closeFile();
}
