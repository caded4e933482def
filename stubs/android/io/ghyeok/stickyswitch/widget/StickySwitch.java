// Stand-in for the third-party "sticky switch" widget; the app only declares a field of this type.
package io.ghyeok.stickyswitch.widget;

public class StickySwitch {
}
