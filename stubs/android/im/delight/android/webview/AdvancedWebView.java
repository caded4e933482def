// Stand-in for the third-party "advanced WebView" widget; the app only declares a field of this type.
package im.delight.android.webview;

public class AdvancedWebView {
}
