/* Plain stand-in for the Flutter embedding API (Flutter is a host program, not rebuilt): only the members the app calls. */
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.List;

/** Plays the Dart side of the channels: what a Dart program would call and listen to. */
public final class DartSide {
    private DartSide() {
    }

    /** Dart's invokeMethod: the native handler set for the channel answers into the returned reply. */
    public static Reply call(BinaryMessenger messenger, String channel, String method, Object arguments) {
        Reply reply = new Reply();
        Object handler = messenger.getMessageHandler(channel);
        if (handler instanceof MethodChannel.MethodCallHandler) {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), reply);
        } else {
            reply.notImplemented();
        }
        return reply;
    }

    /** Dart's setMethodCallHandler: native invokeMethod calls on the channel reach this handler. */
    public static void setHandler(BinaryMessenger messenger, String channel, MethodChannel.MethodCallHandler handler) {
        messenger.setDartHandler(channel, handler);
    }

    /** Dart's receiveBroadcastStream().listen: returns the sink that collects the events. */
    public static Events listen(BinaryMessenger messenger, String channel, Object arguments) {
        Events events = new Events();
        ((EventChannel.StreamHandler) messenger.getMessageHandler(channel)).onListen(arguments, events);
        return events;
    }

    /** Cancels the stream subscription. */
    public static void cancel(BinaryMessenger messenger, String channel, Object arguments) {
        ((EventChannel.StreamHandler) messenger.getMessageHandler(channel)).onCancel(arguments);
    }

    public static final class Reply implements MethodChannel.Result {
        public boolean replied;
        public boolean notImplemented;
        public Object result;
        public String errorCode;
        public String errorMessage;

        @Override
        public void success(Object result) {
            replied = true;
            this.result = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            replied = true;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @Override
        public void notImplemented() {
            replied = true;
            notImplemented = true;
        }
    }

    public static final class Events implements EventChannel.EventSink {
        public final List<Object> events = new ArrayList<>();
        public final List<String> errors = new ArrayList<>();
        public boolean ended;

        @Override
        public void success(Object event) {
            events.add(event);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            errors.add(errorCode);
        }

        @Override
        public void endOfStream() {
            ended = true;
        }
    }
}
