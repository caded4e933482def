/*
 * A CoordinatorLayout behavior that slides a BottomNavigationView out of sight while content
 * scrolls down and back in while it scrolls up. It accepts only vertical nested scrolls and
 * animates translationY according to the sign of each scroll delta in onNestedPreScroll. Any
 * FrameLayout sibling is marked as a dependency.
 */
package com.norbebex.book.network;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public BottomNavigationBehavior() {
        super();
    }

    /**
     * CoordinatorLayout uses this constructor when the behavior is named in a layout XML file.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child,
                                   View dependency) {
        return dependency instanceof FrameLayout;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child,
                                  View target, int dx, int dy, int[] consumed) {
        // dy is the pending scroll in pixels, and a negative value means the content moves toward
        // its top. A dy of 0 changes nothing. consumed is left untouched, so the whole scroll
        // still reaches the target.
        if (dy < 0) {
            showBottomNavigationView(child);
        } else if (dy > 0) {
            hideBottomNavigationView(child);
        }
    }

    private void hideBottomNavigationView(BottomNavigationView view){
        // Moves the bar down by its own height, so a bar 56 px tall shifts 56 px and sits just
        // below its laid-out position.
        view.animate().translationY(view.getHeight());
    }

    private void showBottomNavigationView(BottomNavigationView view){
        view.animate().translationY(0);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       BottomNavigationView child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes) {
        // Returning false for horizontal scrolls means onNestedPreScroll is never called for them.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
