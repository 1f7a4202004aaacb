/*
 * Packs many small deferred actions into one Runnable. The constructor stores a kind number and a
 * target, and run switches on kind, casts target to the type that case expects and acts on it; a
 * kind paired with a target of another type fails with a ClassCastException. The cases cover a
 * pending count, side sheet settling, activity recreation, text field icons, the soft keyboard,
 * process lifecycle events, menus and action bars, video surface teardown, player analytics, emoji
 * font loading, task results and fragment state. Kind 18 delegates to the private font loader, and
 * any unmatched kind, negative ones included, runs the view animation default.
 */
package app.media.render;

import app.importing.PanelHolder;
import emoji.EmojiCompatLoader;
import androidx.core.provider.FontsContractCompat;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import app.ui.binding.NavDeepLinkBuilder;
import parsing.MetadataParser;
import callbacks.LoadCallback;
import sidesheet.SideSheetTask;
import androidx.customview.widget.ViewDragHelper;
import activity.ActivityRecreator;
import activity.ActivityLifecycleHook;
import textfield.ClearTextEndIconDelegate;
import textfield.DropdownMenuEndIconDelegate;
import hooks.PostedUnregister;
import hooks.PostedRecreatingToken;
import controls.StateController;
import appui.MenuInvalidator;
import appui.ActionBarHelper;
import appui.PendingRunnable;
import surface.SurfaceHolderState;
import player.SurfaceListener;
import presenter.MediaPresenter;
import dispatch.MediaDispatcher;
import analytics.AnalyticsSession;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import analytics.PlayerReleasedEvent;
import tasks.ScheduledTask;
import tasks.ResultListener;
import tasks.ListenerNotifier;
import fragments.SavedStateOwner;
import fragments.FragmentViewState;
import views.ViewHolderTask;
import animation.AnimatorListener;
import animation.ViewAnimator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ProcessLifecycleState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.material.carousel.CarouselLayoutManager;
import sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.e_2;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * Runs one of several posted actions on its target, chosen by kind.
 */
public final class RunnableTask implements Runnable {
    /**
     * Fixed at construction; it selects the case in run and so decides the type target must have.
     */
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fetches the emoji font, builds its typeface and metadata and reports the outcome to the load callback.
     */
    private final void loadEmojiFonts() {
        EmojiCompatLoader loader = (EmojiCompatLoader) this.target;
        // Checked under the loader's lock; with no callback registered, nothing is fetched.
        synchronized (loader.lock) {
            if (loader.loadCallback == null) {
                return;
            }
        }
        try {
            FontsContractCompat.FontInfo font = loader.fetchFonts();
            int resultCode = font.getResultCode();
            if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                synchronized (loader.lock) {
                }
            }
            // Any other code, FONT_UNAVAILABLE included, ends in onFailed through the outer catch.
            if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            NavDeepLinkBuilder metadataRepo;
            try {
                // Trace sections nest. Each error path ends its own section before rethrowing to
                // the level above, and the success path ends the inner section, then the outer
                // one, so each path ends what it began.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                FontsContractCompat.FontInfo[] fonts = {font};
                Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, Typeface.NORMAL);
                // If either the mapped font buffer or the typeface comes back null, the load ends
                // in onFailed.
                ByteBuffer buffer = TypefaceCompatUtil.mmap(loader.context, null, font.getUri());
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadataRepo = new NavDeepLinkBuilder(typeface, MetadataParser.parse(buffer));
                } catch (Throwable createError) {
                    Trace.endSection();
                    throw createError;
                }
                Trace.endSection();
            } catch (Throwable buildError) {
                Trace.endSection();
                throw buildError;
            }
            Trace.endSection();
            // The callback is read again under the lock rather than reused from the first check,
            // and a null one gets no call.
            synchronized (loader.lock) {
                LoadCallback loadCallback = loader.loadCallback;
                if (loadCallback != null) {
                    loadCallback.onLoaded(metadataRepo);
                }
            }
            // cleanUp runs after success and after failure alike.
            loader.cleanUp();
        } catch (Throwable throwable) {
            synchronized (loader.lock) {
                LoadCallback loadCallback = loader.loadCallback;
                if (loadCallback != null) {
                    loadCallback.onFailed(throwable);
                }
            }
            loader.cleanUp();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ReleaseTask task = (ReleaseTask) this.target;
                // Decrements under the task's lock unless closed. Reaching 0 completes the task,
                // and going below 0 stores an IllegalStateException as its error instead. With
                // pendingCount 1, one run completes it; with 0, a run stores the error.
                synchronized (task.lock) {
                    if (!task.closed) {
                        long remaining = task.pendingCount - 1;
                        task.pendingCount = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                // Re-entering the same monitor is allowed, since Java locks are
                                // reentrant.
                                synchronized (task.lock) {
                                    task.error = illegalStateException;
                                }
                            } else {
                                task.complete();
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                SideSheetTask sideSheetTask = (SideSheetTask) this.target;
                // Cleared first, before any further settling step is requested.
                sideSheetTask.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sideSheetTask.behavior;
                ViewDragHelper viewDragHelper = sideSheetBehavior.viewDragHelper;
                // While the drag helper is still moving, settling continues toward the target;
                // once it stops, a sheet still in the settling state is set to the target state.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    sideSheetTask.continueSettlingToState(sideSheetTask.targetState);
                } else if (sideSheetBehavior.state == SideSheetBehavior.STATE_SETTLING) {
                    sideSheetBehavior.setStateInternal(sideSheetTask.targetState);
                }
                break;
            }
            case 2: {
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // API 28 and up recreate directly. On 26 and 27 the reflected relaunch method
                    // is required, and without it a plain recreate is used.
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    boolean relaunchByReflection = sdkInt == 26 || sdkInt == 27;
                    Method relaunchMethod = ActivityRecreator.relaunchMethod;
                    if (relaunchByReflection && relaunchMethod == null) {
                        activity.recreate();
                        return;
                    }
                    // The reflective path needs at least one stop method to have been found;
                    // otherwise control goes to the plain recreate at the end.
                    if (ActivityRecreator.legacyStopMethod != null || ActivityRecreator.stopMethod != null) {
                        try {
                            // A null token or activity thread from the reflected fields also falls
                            // back to recreate.
                            Object token = ActivityRecreator.tokenField.get(activity);
                            if (token == null) {
                                activity.recreate();
                                return;
                            }
                            Object activityThread = ActivityRecreator.mainThreadField.get(activity);
                            if (activityThread == null) {
                                activity.recreate();
                                return;
                            }
                            Application application = activity.getApplication();
                            // The hook is registered before relaunching, and its removal is posted
                            // in finally, so it is unregistered whether or not the relaunch
                            // throws.
                            ActivityLifecycleHook lifecycleHook = new ActivityLifecycleHook(activity);
                            application.registerActivityLifecycleCallbacks(lifecycleHook);
                            Handler handler = ActivityRecreator.mainHandler;
                            handler.post(new PostedRecreatingToken(lifecycleHook, 1, token));
                            try {
                                if (relaunchByReflection) {
                                    relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                } else {
                                    activity.recreate();
                                }
                            }
                            finally {
                                handler.post(new PostedUnregister(application, 2, lifecycleHook));
                            }
                            return;
                        }
                        catch (Throwable throwable) {
                            // fall back to a plain recreate below
                        }
                    }
                    activity.recreate();
                }
                break;
            }
            case 3: {
                ClearTextEndIconDelegate clearTextDelegate = (ClearTextEndIconDelegate) this.target;
                clearTextDelegate.setIconVisible(true);
                break;
            }
            case 4: {
                DropdownMenuEndIconDelegate dropdownDelegate = (DropdownMenuEndIconDelegate) this.target;
                // The end icon's checked state follows whether the popup is showing, and the
                // delegate records the same value.
                boolean popupShowing = dropdownDelegate.autoCompleteView.isPopupShowing();
                dropdownDelegate.setEndIconChecked(popupShowing);
                dropdownDelegate.popupShowing = popupShowing;
                break;
            }
            case 5:
                ((TextInputLayout) this.target).getEditText().requestLayout();
                break;
            case 6: {
                View view = (View) this.target;
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
                inputMethodManager.showSoftInput(view, 0);
                break;
            }
            case 7: {
                StateController stateController = (StateController) this.target;
                stateController.setActive(false);
                break;
            }
            case 8: {
                PanelHolder panelHolder = (PanelHolder) this.target;
                panelHolder.refresh();
                break;
            }
            case 9: {
                ProcessLifecycleState lifecycleOwner = (ProcessLifecycleState) this.target;
                int resumedCount = lifecycleOwner.resumedCounter;
                LifecycleRegistry registry = lifecycleOwner.registry;
                // ON_PAUSE is dispatched only when resumedCounter is 0, and pauseSent is set with
                // it. ON_STOP further needs startedCounter to be 0 and pauseSent to be true.
                if (resumedCount == 0) {
                    lifecycleOwner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // With both counters above 0 and no earlier pause, a run sends nothing.
                if (lifecycleOwner.startedCounter == 0 && lifecycleOwner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleOwner.stopSent = true;
                }
                break;
            }
            case 10: {
                e_2 timePickerComponent = (e_2) this.target;
                timePickerComponent.m();
                break;
            }
            case 11: {
                MenuInvalidator menuInvalidator = (MenuInvalidator) this.target;
                menuInvalidator.invalidateOptionsMenu();
                break;
            }
            case 12: {
                PendingRunnable pendingRunnable = (PendingRunnable) this.target;
                Runnable runnable = pendingRunnable.action;
                // Runs the action at most once: it is cleared after running, so a later run does
                // nothing. If the action throws, it stays set.
                if (runnable != null) {
                    runnable.run();
                    pendingRunnable.action = null;
                }
                break;
            }
            case 13: {
                ActionBarHelper actionBarHelper = (ActionBarHelper) this.target;
                ActionBarHelper.update(actionBarHelper);
                break;
            }
            case 14: {
                SurfaceHolderState surfaceHolderState = (SurfaceHolderState) this.target;
                Surface surface = surfaceHolderState.surface;
                // Players are detached only when a surface exists. Texture and surface are then
                // released and both fields nulled, so a repeated run releases nothing again.
                if (surface != null) {
                    for (SurfaceListener surfaceListener : surfaceHolderState.listeners) {
                        surfaceListener.player.setVideoSurface(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceHolderState.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceHolderState.surfaceTexture = null;
                surfaceHolderState.surface = null;
                break;
            }
            case 15: {
                MediaPresenter mediaPresenter = (MediaPresenter) this.target;
                // The presenter's work goes to its dispatcher as a kind-18 PresenterTask instead
                // of running here.
                PresenterTask task = new PresenterTask(18, mediaPresenter);
                ((MediaDispatcher) mediaPresenter.dispatcher).execute(task);
                break;
            }
            case 16: {
                AnalyticsSession analyticsSession = (AnalyticsSession) this.target;
                // One event-time snapshot serves both the send call and the event object, and
                // listeners are released only after the event is sent.
                EventTime eventTime = analyticsSession.snapshot();
                analyticsSession.sendEvent(eventTime, AnalyticsListener.EVENT_PLAYER_RELEASED, new PlayerReleasedEvent(eventTime));
                analyticsSession.listeners.release();
                break;
            }
            case 17: {
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Passes the getter's current alignment back to the setter.
                carouselLayoutManager.setCarouselAlignment(carouselLayoutManager.getCarouselAlignment());
                break;
            }
            case 18:
                this.loadEmojiFonts();
                break;
            case 19: {
                ScheduledTask scheduledTask = (ScheduledTask) this.target;
                // The completed flag makes delivery happen at most once, and the task also leaves
                // its owner's pending list.
                if (!scheduledTask.completed) {
                    ResultListener resultListener = scheduledTask.listener;
                    if (resultListener != null) {
                        resultListener.onResult(scheduledTask.result);
                    }
                    scheduledTask.owner.pendingTasks.remove(scheduledTask);
                    scheduledTask.completed = true;
                }
                break;
            }
            case 20: {
                ListenerNotifier listenerNotifier = (ListenerNotifier) this.target;
                listenerNotifier.deliver(null);
                break;
            }
            case 21: {
                FragmentViewState fragment = (FragmentViewState) this.target;
                SavedStateOwner stateOwner = fragment.stateOwner;
                Bundle bundle = fragment.savedViewState;
                // Restores from the saved bundle, then clears it, so a later run would pass null.
                stateOwner.controller.performRestore(bundle);
                fragment.savedViewState = null;
                break;
            }
            // Every kind outside 0 to 21 lands here; nothing happens when no animator is set.
            default: {
                ViewHolderTask viewHolderTask = (ViewHolderTask) this.target;
                ViewAnimator viewAnimator = (ViewAnimator) viewHolderTask.animator;
                if (viewAnimator != null) {
                    View view = (View) viewHolderTask.view;
                    AnimatorListener animatorListener = (AnimatorListener) viewHolderTask.listener;
                    viewAnimator.animate(animatorListener, view, true);
                }
            }
        }
    }
}
