/* Plain stand-in for a Flutter plugin (a pub package, not rebuilt): only the members the app calls. */
package io.flutter.plugins.webviewflutter;

import io.flutter.plugin.common.BasicMessageChannel;

public class PigeonApiAndroidMessage {
    public static class Companion {
        /** The host API answers a Dart message; the stand-in has no host API, so it replies null. */
        @SuppressWarnings("unchecked")
        public static void a(PigeonApiAndroidMessage api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(null);
        }
    }
}
