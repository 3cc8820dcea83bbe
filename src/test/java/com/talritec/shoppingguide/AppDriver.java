package com.talritec.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.stub.StubBackend;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Drives the app as a user would, for the tests and the launcher: starts activities, follows the
 * ones the app starts, taps, types, presses back, and tells what the screen shows.
 */
public class AppDriver {

    private static final AtomicInteger BUSY = new AtomicInteger();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Intents the app started that no activity of its own answers, such as the network settings. */
    public final List<Intent> outside = new ArrayList<>();

    public AppDriver() {
        // Counts the background work in flight, so settle() can wait for the network.
        RxJavaPlugins.setScheduleHandler(run -> () -> {
            BUSY.incrementAndGet();
            try {
                run.run();
            } finally {
                BUSY.decrementAndGet();
            }
        });
    }

    /** Starts the backend stand-in and points the app at it. */
    public static StubBackend startBackend() throws Exception {
        StubBackend backend = StubBackend.start();
        System.setProperty(ApiFactory.BASE_URL_PROPERTY, backend.baseUrl());
        return backend;
    }

    /** Points the app at a loopback port that nothing answers. */
    public static void backendUnreachable() {
        System.setProperty(ApiFactory.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        stack.push(controller);
        settle();
        return controller.get();
    }

    public Activity top() {
        return stack.peek().get();
    }

    /** Runs the main looper and waits for background work until all is quiet (10 s at most). */
    public void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean changed = follow();
            drawFrame();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = BUSY.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() && !changed ? quiet + 1 : 0;
        }
    }

    /** Moves scrolls on as drawing a screen's frame would. */
    private void drawFrame() {
        if (!stack.isEmpty()) {
            computeScroll(top().getWindow().getDecorView());
        }
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                computeScroll(group.getChildAt(i));
            }
        }
    }

    /** Launches what the app started, closes what finished; true when anything changed. */
    @SuppressWarnings("unchecked")
    private boolean follow() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            changed = true;
            try {
                if (next.getComponent() == null) {
                    throw new ClassNotFoundException();
                }
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                if (!stack.isEmpty()) {
                    stack.peek().pause().stop(); // covered, as Android does; restarted when uncovered
                }
                stack.push(Robolectric.buildActivity(type, next).setup());
            } catch (ClassNotFoundException e) {
                outside.add(next);
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            changed = true;
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.peek().restart().resume();
            }
        }
        return changed;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    /** The shown view with this id ("#name") or this text. */
    public View find(String target) {
        return find(top().getWindow().getDecorView(), target);
    }

    /** Shown and at least partly on the screen. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private View find(View view, String target) {
        if (!onScreen(view)) {
            return null;
        }
        if (target.startsWith("#") ? target.substring(1).equals(idName(view))
                : view instanceof TextView && target.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public View require(String target) {
        View view = find(target);
        if (view == null) {
            throw new AssertionError("not on the screen: " + target + "\n" + screen());
        }
        return view;
    }

    /** Taps the view, or the nearest one above it that takes taps or is an item of a list. */
    public void tap(String target) {
        View view = require(target);
        while (true) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            if (view.isClickable() || !(parent instanceof View)) {
                view.performClick();
                break;
            }
            view = (View) parent;
        }
        settle();
    }

    public void type(String target, String text) {
        ((TextView) require(target)).setText(text);
        settle();
    }

    /** Scrolls the view's content by dy pixels, as a drag would (a list tells its scroll listeners). */
    public void scroll(String target, int dy) {
        require(target).scrollBy(0, dy);
        settle();
    }

    public void back() {
        Activity activity = top();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Hands an intent to the top activity, as a push that reaches the running app does. */
    public void deliver(Intent intent) {
        stack.peek().newIntent(intent);
        settle();
    }

    /** Polls the condition, running the app meanwhile, for 10 s at most. */
    public void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out\n" + screen());
            }
            settle();
        }
    }

    /** What the screen shows: each shown view that has an id or text, indented by depth. */
    public String screen() {
        StringBuilder out = new StringBuilder(top().getClass().getSimpleName()).append('\n');
        dump(top().getWindow().getDecorView(), "", out);
        return out.toString();
    }

    private void dump(View view, String indent, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (id != null || !text.isEmpty()) {
            out.append(indent).append(id != null ? "#" + id + " " : "").append(text.isEmpty() ? "" : "\"" + text + "\"")
                    .append('\n');
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent, out);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }
}
