/* Plain stand-in for a Flutter plugin (a pub package, not rebuilt): only the members the app calls. */
package io.flutter.plugins.firebase.auth;

import io.flutter.plugin.common.BasicMessageChannel;

public class GeneratedAndroidFirebaseAuth {
    public static class GenerateInterfaces {
        /** The host API answers a Dart message; the stand-in has no host API, so it replies null. */
        @SuppressWarnings("unchecked")
        public static void a(GenerateInterfaces api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(null);
        }
    }

    public static class MultiFactoResolverHostApi {
        @SuppressWarnings("unchecked")
        public static void b(MultiFactoResolverHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(null);
        }
    }
}
