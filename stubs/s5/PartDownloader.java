// Plain stand-in for the minified Pangle SDK part downloader: the state the download callback fills.
package s5;

import java.io.File;
import java.io.RandomAccessFile;

public class PartDownloader {
    public boolean success;
    public long totalLength;
    public long startOffset;
    public final Listener listener = new Listener();
    public final Object lock = new Object();
    public RandomAccessFile output;
    public File partFile;
    public boolean completed;

    public static void complete(PartDownloader downloader) {
        downloader.completed = true;
    }

    public static class Listener {
        public void Yy() {
        }

        public void Ff() {
        }
    }
}
