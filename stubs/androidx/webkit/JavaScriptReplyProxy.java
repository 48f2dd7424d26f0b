// Plain stand-in for androidx.webkit's JavaScriptReplyProxy: the type a WebMessageListener gets to reply through.
package androidx.webkit;

public abstract class JavaScriptReplyProxy {
}
