/*
 * Walks the view tree under a root depth first and returns one line per faulty visible control, in
 * tree order. isControl and showsSomething decide which views count as controls. fault then tests
 * size, window position, clipping and touch in that order, and stops at the first test that fails.
 * touched replays ViewGroup's hit-testing to find which view a tap at the control's centre would
 * reach, and ancestors found by scrolls excuse position and clipping faults along the axis they
 * scroll. Results mean something only after layout, since every test reads laid-out sizes and
 * positions.
 */
package clubs.zerotwo.com.miclubapp;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** What a user can't see or touch on a laid-out screen: controls of 0 px, off the screen, or that a touch doesn't reach. */
final class ScreenCheck {

    private ScreenCheck() {
    }

    /** The faults of the controls shown under root, one line each. */
    static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        check(root, root, faults);
        return faults;
    }

    private static void check(View root, View view, List<String> faults) {
        // INVISIBLE and GONE both end here, so nothing below a hidden view is checked either.
        if (view.getVisibility() != View.VISIBLE) return;
        // The root itself is never judged. A control that is also a group is judged, and its
        // children are still walked.
        if (view != root && isControl(view)) {
            String fault = fault(root, view);
            if (fault != null) faults.add(name(view) + ": " + fault);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) check(root, group.getChildAt(i), faults);
        }
    }

    /** A touchable view, a text, or a view of the app's own that shows something. */
    private static boolean isControl(View view) {
        // Lists themselves are skipped, and their rows are judged as children instead.
        if (view instanceof AbsListView || view instanceof RecyclerView) return false;
        // && binds before ||, so the resource test belongs to the last case only. The id's top
        // byte is the package byte of a resource id, 0x7f for the app's own resources, and such a
        // view counts only when showsSomething finds content.
        return view.isClickable() || view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())
                || view.getId() >>> 24 == 0x7f && showsSomething(view);
    }

    /** Whether the view has something to show (an empty text or image that code fills later has not). */
    private static boolean showsSomething(View view) {
        // A group shows something only if one of its visible children does, so an empty group, or
        // one whose children are all empty, gives false.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                if (group.getChildAt(i).getVisibility() == View.VISIBLE && showsSomething(group.getChildAt(i))) return true;
            return false;
        }
        // An EditText counts even when empty, since the user types into it.
        if (view instanceof TextView) return view instanceof EditText || !TextUtils.isEmpty(((TextView) view).getText());
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null || view.isClickable();
        // Any other leaf, such as a plain View, counts as showing something.
        return true;
    }

    private static String fault(View root, View view) {
        // A 0 px control is a fault only when it has content, so an empty placeholder collapsed to
        // 0 px passes.
        if (view.getWidth() == 0 || view.getHeight() == 0) return showsSomething(view) ? "0 px" : null;
        boolean across = scrolls(view, true), down = scrolls(view, false);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates are compared with the root's size, and only on axes that no ancestor
        // scrolls. For example, in a root 1080 px wide, a view at x 1000 and 120 px wide ends at
        // 1120 and is off the screen.
        if (!across && (at[0] < 0 || at[0] + view.getWidth() > root.getWidth())
                || !down && (at[1] < 0 || at[1] + view.getHeight() > root.getHeight())) return "off the screen at " + bounds(at, view);
        Rect shown = new Rect();
        // false means no part is visible. Inside a scroller the view is only scrolled away, so
        // that is no fault.
        if (!view.getGlobalVisibleRect(shown)) return across || down ? null : "clipped away at " + bounds(at, view);
        // Less than three quarters of the area visible is a fault. For example, a 100x40 view
        // (4000) showing 100x28 (2800) gives 11200 < 12000. The long products keep large views
        // from overflowing int.
        if (!across && !down && shown.width() * shown.height() * 4L < (long) view.getWidth() * view.getHeight() * 3)
            return "clipped to " + shown + " of " + bounds(at, view);
        if (view.isClickable() && view.isEnabled()) {
            // The touch is aimed at the centre of the visible part, not the whole view, as
            // ScreenWalkTest's tap does.
            View touched = touched(root, shown.centerX(), shown.centerY());
            // The touch passes when it lands on the view or on a clickable view inside it. Landing
            // anywhere else, or on no clickable view at all, is reported.
            if (touched != view && (touched == null || !isAncestor(view, touched)))
                return "a touch reaches " + (touched == null ? "nothing" : name(touched));
        }
        return null;
    }

    /** Whether an ancestor lets the user scroll to the view in that direction. */
    private static boolean scrolls(View view, boolean across) {
        // The walk ends at the top of the tree, whose parent is not a View.
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            View v = (View) p;
            // Horizontally, a RecyclerView excuses the view only when it can move either way now,
            // so a vertical list does not. Vertically, any of these containers excuses it, whether
            // it can scroll or not.
            if (across ? v instanceof HorizontalScrollView || v instanceof ViewPager
                    || v instanceof RecyclerView && (v.canScrollHorizontally(1) || v.canScrollHorizontally(-1))
                    : v instanceof ScrollView || v instanceof NestedScrollView || v instanceof AbsListView
                    || v instanceof RecyclerView || v instanceof WebView) return true;
        }
        return false;
    }

    /** The view that a touch at that point reaches, as ViewGroup hands it on: the last child under it first. */
    private static View touched(View view, int x, int y) {
        Rect r = new Rect();
        // Hidden, fully clipped or missed views give null, so a child is tried only where the
        // point lies inside its visible part.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried last first, since later children draw on top and take the touch
            // first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View t = touched(group.getChildAt(i), x, y);
                if (t != null) return t;
            }
        }
        // A view that is neither clickable nor long-clickable gives null, so the search falls back
        // to earlier siblings and then to the parent.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean isAncestor(View ancestor, View view) {
        // The walk starts at the parent, so a view is never its own ancestor, and fault tests
        // touched == view separately.
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) if (p == ancestor) return true;
        return false;
    }

    private static String bounds(int[] at, View view) {
        // Gives, for example, "[1000,200 120x48]": x and y in the window, then width by height.
        return "[" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]";
    }

    private static String name(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // For an id that names no resource, such as one from View.generateViewId(),
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, and
                // the id is then shown in hex.
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "#" + Integer.toHexString(view.getId());
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // Gives, for example, "Button#ok 'Send'": the class, then the id, then the text of a
        // TextView that has any.
        return view.getClass().getSimpleName() + id + (TextUtils.isEmpty(text) ? "" : " '" + text + "'");
    }
}
