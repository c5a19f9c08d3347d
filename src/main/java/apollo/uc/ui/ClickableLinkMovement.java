package apollo.uc.ui;

import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * {@link android.text.method.MovementMethod} implementation that highlights the touched link
 * of a TextView and dispatches link clicks and long clicks to optional listeners.
 */

public class ClickableLinkMovement extends LinkMovementMethod {

    /**
     * Hash code of the last TextView handled, used to reset its auto link mask once.
     */
    private int lastViewHash;

    /**
     * Shared instance on which no click listener may be set.
     */
    private static ClickableLinkMovement instance;

    private LongClickListener longClickListener;

    private LinkClickListener linkClickListener;

    /**
     * To avoid creating new instances of {@link RectF} on touch.
     */
    private final RectF lineBounds = new RectF();

    /**
     * Holds a reference to the pressed span.
     */
    private ClickableSpan pressedSpan;

    /**
     * Task to schedule the long press event
     */
    private LongPressTask longPressTask;

    /**
     * Whether the long press was triggered for the current gesture.
     */
    private boolean longPressTriggered;

    /**
     * Whether a span is currently highlighted.
     */
    private boolean highlighted;

    /**
     * Meant to be instantiated only by the creator an the public static linkify methods.
     *
     * @see #newInstance2()
     */
    protected ClickableLinkMovement() {
        super();
    }

    /**
     * Always returns a fresh instance, never the shared static one, so setLinkClickListener is
     * allowed on the result.
     */
    public static ClickableLinkMovement newInstance2() {
        return new ClickableLinkMovement();
    }

    /**
     * Creates a new instance, attaches it to the given views and adds links with the given mask.
     */
    public static ClickableLinkMovement linkify2(int mask, TextView... views) {
        // One movement method is shared by all the given views, so they also share its touch and
        // highlight state.
        final ClickableLinkMovement instance = newInstance2();
        for (TextView view : views) {
            attach(mask, instance, view);
        }
        return instance;
    }

    public ClickableLinkMovement setLinkClickListener(LinkClickListener listener) {
        // Refuses a listener only on the shared static instance.
        if (this == instance) {
            throw new UnsupportedOperationException(
                    "Setting a click listener on the instance returned by getInstance() is not supported to avoid memory leaks. Please use newInstance() or any of " +
                            "the linkify() methods instead."
            );
        }
        linkClickListener = listener;
        return this;
    }

    private static void attach(int mask, ClickableLinkMovement instance, TextView view) {
        // Set before adding links. Linkify.addLinks installs a plain LinkMovementMethod only when
        // the view lacks one, so this subclass stays in place.
        view.setMovementMethod(instance);
        // a mask of -2 only attaches the movement method without adding links
        if (mask != -2) {
            Linkify.addLinks(view, mask);
        }
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        if (lastViewHash != widget.hashCode()) {                            // skip the check if the view changed (recycling in list)
            lastViewHash = widget.hashCode();                               // take note of the last view hash code
            widget.setAutoLinkMask(0);                                      // don't let TextView change the Spannable (if autolinkmask in TextView is not none)
        }
        // see if there's a clickable span
        final ClickableSpan clickedSpan = findClickableSpan(widget, buffer, event);
        // convenient alias
        final boolean pressed = pressedSpan != null;
        // delegate to specific motion event handling
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // if there's a span in place, set it active
                if (null != clickedSpan) highlightSpan(widget, clickedSpan, buffer);

                // schedule a long press only if a span is pressed and a listener is set
                if (pressed && null != longClickListener) {
                    postLongPress(widget, new LongPressTask.LongPressCallback() {
                        @Override
                        public void onLongPress() {
                            longPressTriggered = true;
                            widget.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                            clearHighlight(widget);
                            dispatchLongClick(widget, clickedSpan);
                        }
                    });
                }
                // save the pressed span
                pressedSpan = clickedSpan;
                break;

            case MotionEvent.ACTION_UP:
                // A click fires only when the finger lifts on the span it went down on and the
                // long press has not already fired.
                if (!longPressTriggered && pressed && clickedSpan == pressedSpan) {
                    // if we are in the right span, trigger the click and reset the state
                    dispatchClick(widget, clickedSpan);
                }
                // always reset the touch state independent of the outcome
                resetTouchState(widget);
                break;

            // Returning false lets TextView continue handling the cancel.
            case MotionEvent.ACTION_CANCEL:
                // reset the state
                resetTouchState(widget);
                // continue TextView processing
                return false;

            // highlightSpan returns early while something is highlighted, so moving onto a second
            // span keeps the first highlight.
            case MotionEvent.ACTION_MOVE:
                // if we moved out of the pressedSpan, remove the pending long press callback
                if (clickedSpan != pressedSpan) cancelLongPress(widget);
                // if long press was not triggered and no span was clicked, clear all highlight
                if (!longPressTriggered) {
                    if (clickedSpan != null) highlightSpan(widget, clickedSpan, buffer);
                    else clearHighlight(widget);
                }
                break;
            default:
                return false;
        }
        // The event is consumed only when a span was stored before this event was handled.
        return pressed;
    }

    /**
     * Cleans the touch state performing the following operations:
     * <ul>
     * <li>Set #longPressTriggered to false</li>
     * <li>Calls #clearHighlight(android.widget.TextView)</li>
     * <li>Calls #cancelLongPress(android.widget.TextView)</li>
     * </ul>
     */
    private void resetTouchState(TextView widget) {
        longPressTriggered = false;
        clearHighlight(widget);
        cancelLongPress(widget);
    }

    /**
     * Performs the determination of which span is touched or null if none at all
     *
     * @param widget The view target of the motion event
     * @param buffer The view text
     * @param event The motion event
     * @return the clicked span or null if none found
     */
    protected ClickableSpan findClickableSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // take note of the padding to adjust the coordinates
        final int padding_x = widget.getTotalPaddingLeft();
        final int padding_y = widget.getTotalPaddingTop();

        final int offset_x = widget.getScrollX();
        final int offset_y = widget.getScrollY();

        // and extract the touch event coordinates
        final int touch_x = (int) event.getX() - padding_x + offset_x;
        final int touch_y = (int) event.getY() - padding_y + offset_y;
        // extract the TextViews layout
        final Layout layout = widget.getLayout();

        // get the line for the pressed coordinate
        final int line = layout.getLineForVertical(touch_y);
        // get the offset for the pressed coordinate
        final int offset = layout.getOffsetForHorizontal(line, touch_x);

        // get the line bounds and check if we're inside the line bounds
        lineBounds.left = layout.getLineLeft(line);
        lineBounds.top = layout.getLineTop(line);
        lineBounds.right = layout.getLineWidth(line) + lineBounds.left;
        lineBounds.bottom = layout.getLineBottom(line);
        if (lineBounds.contains(touch_x, touch_y)) {
            // then verify that we are in a ClickableSpan
            for (Object object : buffer.getSpans(offset, offset, ClickableSpan.class)) {
                if (object instanceof ClickableSpan) {
                    return (ClickableSpan) object;
                }
            }
        }
        return null;
    }

    /**
     * Highlights the span and selects its text.
     *
     * @param widget The TextView target of touch event
     * @param span The span to highlight, always !null
     * @param buffer The text in the TextView
     * @see #highlighted
     */
    protected void highlightSpan(TextView widget, ClickableSpan span, Spannable buffer) {
        // Only one highlight per gesture. It is cleared by clearHighlight.
        if (highlighted) return;
        highlighted = true;
        final int start = buffer.getSpanStart(span);
        final int end = buffer.getSpanEnd(span);
        // set the span wide background color
        buffer.setSpan(
                new BackgroundColorSpan(widget.getHighlightColor()),
                start, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        // update the view with the new Spannable
        widget.setText(buffer);
        // select the span text
        Selection.setSelection(buffer, start, end);
    }

    /**
     * Removes background spans from the Spannable returned by the call to
     * {@link android.widget.TextView#getText()} and resets #highlighted flag
     *
     * @param widget The widget holding the text
     * @see #highlightSpan(android.widget.TextView, android.text.style.ClickableSpan, android.text.Spannable)
     * @see #highlighted
     */
    protected void clearHighlight(TextView widget) {
        // Removes every BackgroundColorSpan in the text, not only the one added by highlightSpan.
        if (!highlighted) return;
        // reset the highlighted flag
        highlighted = false;
        // extract the spannable from the TextView
        final Spannable span = (Spannable) widget.getText();
        // find all BackgroundColorSpan
        final BackgroundColorSpan[] spans = span.getSpans(0, span.length(), BackgroundColorSpan.class);
        for (BackgroundColorSpan backgroundSpan : spans) {
            // and remove them from the Spannable
            span.removeSpan(backgroundSpan);
        }
        // update the view with the new Spannable
        widget.setText(span);
        // remove the selection as well
        Selection.removeSelection(span);
    }

    /**
     * Creates and posts a new instance of the long press tasks and posts it.
     *
     * @param callback Code to execute when a long press event is detected
     * @see #longPressTask
     */
    protected void postLongPress(final TextView widget, LongPressTask.LongPressCallback callback) {
        // Fires after the system long-press timeout unless cancelLongPress removes it first.
        longPressTask = new LongPressTask();
        longPressTask.setCallback(callback);
        widget.postDelayed(
                longPressTask,
                ViewConfiguration.getLongPressTimeout()
        );
    }

    /**
     * Canceles the long press event and removes the callback from the widget
     */
    protected void cancelLongPress(TextView widget) {
        if (null != longPressTask) {
            widget.removeCallbacks(longPressTask);
            longPressTask = null;
        }
    }

    /**
     * Triggers the click event on the {@code span} clicked
     */
    protected void dispatchClick(TextView widget, ClickableSpan span) {
        // A listener returning true suppresses the span's own onClick. With no listener, the span
        // always handles the click.
        final ClickedSpan clickedSpan = ClickedSpan.create(widget, span);
        // attempt to dispatch to the set link
        final boolean handled = null != linkClickListener && linkClickListener.onLinkClick(widget, clickedSpan.getUrl());
        // use the default handling in case no clicked listener
        if (!handled) clickedSpan.getSpan().onClick(widget);
    }

    /**
     * Triggers the long click event on the {@code span} clicked
     */
    protected void dispatchLongClick(TextView widget, ClickableSpan span) {
        final ClickedSpan clickedSpan = ClickedSpan.create(widget, span);
        // attempt to dispatch to the set link
        final boolean handled = null != longClickListener && longClickListener.onLongClick(widget, clickedSpan.getUrl());
        // use the default handling in case no clicked listener
        if (!handled) clickedSpan.getSpan().onClick(widget);
    }

    /**
     * Simple data structure to hold information about
     * a clicked span.
     */
    protected static class ClickedSpan {

        protected static ClickedSpan create(TextView widget, ClickableSpan span) {
            final Spanned buffer = (Spanned) widget.getText();
            final String url = (span instanceof URLSpan)
                    ? ((URLSpan) span).getURL()
                    : buffer.subSequence(
                    buffer.getSpanStart(span),
                    buffer.getSpanEnd(span)
            ).toString();
            return new ClickedSpan(span, url);
        }

        private String url;
        private ClickableSpan span;

        private ClickedSpan(ClickableSpan span, String url) {
            this.span = span;
            this.url = url;
        }

        ClickableSpan getSpan() {
            return span;
        }

        String getUrl() {
            return url;
        }
    }

    /**
     * Lightweight task to handle long press event
     */
    protected static final class LongPressTask implements Runnable {

        interface LongPressCallback {

            void onLongPress();
        }

        private LongPressCallback callback;

        @Override
        public void run() {
            // The callback must be set before the task is posted, and postLongPress does that.
            callback.onLongPress();
        }

        public void setCallback(LongPressCallback callback) {
            this.callback = callback;
        }

    }

    public interface LongClickListener {

        boolean onLongClick(TextView view, String url);
    }

    public interface LinkClickListener {

        boolean onLinkClick(TextView view, String url);
    }

}
