package channel;

import io.flutter.plugin.common.MethodChannel;

/**
 * The result of a Flutter method call, answered later.
 */
public final class ReplyHolder {
    public final MethodChannel.Result result;

    public ReplyHolder(MethodChannel.Result result) {
        this.result = result;
    }
}
