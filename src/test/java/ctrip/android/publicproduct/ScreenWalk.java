package ctrip.android.publicproduct;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.NestedScrollingParent;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What a user of a window sees and reaches: each shown control (a view with a click listener, a text with words) that is
 * 0 px, lies off the screen, or whose middle a finger's touch does not reach because another view takes it.
 */
public final class ScreenWalk {

    private ScreenWalk() {
    }

    /** The faults of the controls shown in the window of root (a decor view), one line each. */
    public static List<String> faults(View root) {
        // drawn once, as a frame does, which ends the scrolls that have run their time
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        List<String> faults = new ArrayList<>();
        collect(root, root, faults);
        return faults;
    }

    private static void collect(View root, View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0;
        if (view.hasOnClickListeners() || text) {
            Rect rect = onScreen(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name(view) + " is 0 px (" + view.getWidth() + "x" + view.getHeight() + ")");
            } else if (!shown(root, view, rect)) {
                faults.add(name(view) + " is off the screen at " + rect);
            } else if (view.hasOnClickListeners() && view.isClickable() && view.isEnabled() && inSight(view, rect)) {
                View target = touched(root, rect.centerX(), rect.centerY());
                if (!within(target, view)) {
                    faults.add(name(view) + " is not reached by a touch at " + rect + ", " + name(target) + " takes it");
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(root, group.getChildAt(i), faults);
            }
        }
    }

    /** Its middle lies in every parent up to the first that scrolls, which is shown itself, and in the window. */
    private static boolean shown(View root, View view, Rect rect) {
        for (View parent = parentOf(view); parent != null; parent = parentOf(parent)) {
            if (scrolls(parent)) {
                return shown(root, parent, onScreen(parent));
            }
            if (!onScreen(parent).contains(rect.centerX(), rect.centerY())) {
                return false;
            }
        }
        return new Rect(0, 0, root.getWidth(), root.getHeight()).contains(rect.centerX(), rect.centerY());
    }

    /** Its middle is in sight: not scrolled out of a parent's bounds nor past the window's edge. */
    private static boolean inSight(View view, Rect rect) {
        Rect visible = new Rect();
        return view.getGlobalVisibleRect(visible) && visible.contains(rect.centerX(), rect.centerY());
    }

    private static boolean scrolls(View view) {
        return view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                || view instanceof RecyclerView || view instanceof AbsListView || view instanceof ViewPager
                || view instanceof NestedScrollingParent;
    }

    private static View parentOf(View view) {
        return view.getParent() instanceof View ? (View) view.getParent() : null;
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static boolean within(View view, View ancestor) {
        for (View v = view; v != null; v = parentOf(v)) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The view a finger's touch down at (x, y) goes to, as the window hands it on; the touch is then cancelled. */
    private static View touched(View root, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        View target = root;
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (target instanceof ViewGroup) {
                Object touchTarget = first.get(target);
                if (touchTarget == null) {
                    break;
                }
                Field child = touchTarget.getClass().getDeclaredField("child");
                child.setAccessible(true);
                target = (View) child.get(touchTarget);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_CANCEL, x, y, 0));
        return target;
    }

    /** The class, id name and text of a view. */
    public static String name(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " " + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
