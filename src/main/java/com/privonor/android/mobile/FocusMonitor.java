/*
 * Tracks, through activity lifecycle callbacks, whether the app's main activity is paused. The
 * first activity seen by a handled callback becomes the main activity and stays so until it is
 * garbage-collected; only its own events change the paused state. Started and resumed mark it
 * running, while paused and destroyed mark it paused. Both references live in an immutable State
 * that is swapped into an AtomicReference, so isPaused reads a consistent pair from any thread.
 * The constructor registers the instance with the Application, so callbacks arrive from then on.
 */
package com.privonor.android.mobile;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

final class FocusMonitor implements Application.ActivityLifecycleCallbacks {

    @AnyThread
    public boolean isPaused() {
        // Reads one snapshot so that both references come from the same update.
        return isPaused(state.get());
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // nop
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Logger.debug(String.format(Locale.getDefault(), "[FocusMonitor] Activity started (activity=%s)", activity.getLocalClassName()));
        updatePausedState(activity, false);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Logger.debug(String.format(Locale.getDefault(), "[FocusMonitor] Activity resumed (activity=%s)", activity.getLocalClassName()));
        updatePausedState(activity, false);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Logger.debug(String.format(Locale.getDefault(), "[FocusMonitor] Activity paused (activity=%s)", activity.getLocalClassName()));
        updatePausedState(activity, true);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Logger.debug(String.format(Locale.getDefault(), "[FocusMonitor] Activity destroyed (activity=%s)", activity.getLocalClassName()));
        // Destruction counts as paused, so isPaused stays true after the main activity is gone.
        updatePausedState(activity, true);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // nop
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        // nop
    }

    //--------------------------------------------------------------------------------------------------------------------

    FocusMonitor(@NonNull Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    //--------------------------------------------------------------------------------------------------------------------

    @AnyThread
    private static boolean isPaused(@Nullable State state) {
        // With no state yet, the app is reported as not paused.
        if (state != null) {
            Activity mainActivity = state.getMainActivity() != null
                                    ? state.getMainActivity().get()
                                    : null;
            Activity pausedActivity = state.getPausedActivity() != null
                                      ? state.getPausedActivity().get()
                                      : null;
            // True when both references resolve to the same activity. It is also true when both
            // resolve to null, for example after the main activity was paused and then collected.
            return mainActivity == pausedActivity;
        } else {
            return false;
        }
    }

    private void updatePausedState(@NonNull Activity activity, boolean paused) {
        var oldState = state.get();

        var mainActivity = oldState != null ? oldState.getMainActivity() : null;
        var pausedActivity = oldState != null ? oldState.getPausedActivity() : null;

        // A missing or collected main activity is replaced by whichever activity reported this
        // event.
        if (mainActivity == null || mainActivity.get() == null) {
            Logger.debug("[FocusMonitor] Updated the main activity to '" + activity.getLocalClassName() + "'");
            mainActivity = new WeakReference<>(activity);
        }

        // Events from other activities leave pausedActivity as it was.
        if (mainActivity.get() == activity) {
            pausedActivity = paused ? new WeakReference<>(activity) : null;
        }

        var newState = new State(mainActivity, pausedActivity);
        // A plain get followed by set rather than a compare-and-set; lifecycle callbacks arrive
        // one at a time on the main thread.
        state.set(newState);

        // Old and new paused values are computed only when debug logging is enabled, and they are
        // logged only when they differ.
        if (Logger.isAllowed(LogLevel.DEBUG)) {
            var wasPaused = isPaused(oldState);
            var pausedNow = isPaused(newState);
            if (wasPaused != pausedNow) {
                Logger.debug(String.format(Locale.getDefault(), "[FocusMonitor] Paused state changed '%s' -> '%s'", wasPaused, pausedNow));
            }
        }
    }

    //--------------------------------------------------------------------------------------------------------------------

    private static final class State {

        @Nullable
        public WeakReference<Activity> getMainActivity() {
            return mainActivity;
        }

        @Nullable
        public WeakReference<Activity> getPausedActivity() {
            return pausedActivity;
        }

        private State(
            @Nullable WeakReference<Activity> mainActivity,
            @Nullable WeakReference<Activity> pausedActivity
        ) {
            this.mainActivity = mainActivity;
            this.pausedActivity = pausedActivity;
        }

        /**
         * Weak references, so holding the main activity does not keep it alive once it is
         * destroyed.
         */
        @Nullable
        private final WeakReference<Activity> mainActivity;
        @Nullable
        private final WeakReference<Activity> pausedActivity;

    }

    //--------------------------------------------------------------------------------------------------------------------

    @NonNull
    private final AtomicReference<State> state = new AtomicReference<>();

}
