// Plain stand-in for the minified ad SDK file error.
package u5;

import java.io.IOException;

public class FileAccessException extends IOException {
    public FileAccessException(Throwable cause) {
        super(cause);
    }
}
