/*
 * Wraps a SpannableString and implements Spanned by forwarding every method to it, so the builder
 * itself can be set on a TextView. Each target call moves the selection and each style call adds a
 * span over the current selection, so calls apply in order and a selection holds until the next
 * target.
 */
package com;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.normedor.booster.max.sound.VBApp;

/**
 * Styles one part of a text. target picks the part (the whole text until then); textSize and
 * textColor style it. The builder is itself the styled text.
 */
public class SpannableBuilder implements Spanned {
    private final SpannableString text;
    /**
     * start below 0 means the last target found nothing and styles are skipped.
     */
    private int start;
    private int end;

    private SpannableBuilder(CharSequence text) {
        this.text = new SpannableString(text);
        // start is 0 by default, so styles before any target cover the whole text.
        this.end = text.length();
    }

    public static SpannableBuilder of(CharSequence text) {
        return new SpannableBuilder(text);
    }

    /**
     * Selects the first occurrence of part; if it does not occur, later styles are not applied.
     */
    public SpannableBuilder target(String part) {
        // Only the first occurrence: in "1 of 1", target("1") selects 0 to 1.
        start = text.toString().indexOf(part);
        end = start < 0 ? -1 : start + part.length();
        return this;
    }

    /**
     * Size in dp.
     */
    public SpannableBuilder textSize(int size) {
        // true makes AbsoluteSizeSpan read the size as dp rather than px.
        return span(new AbsoluteSizeSpan(size, true));
    }

    public SpannableBuilder textColor(int colorRes) {
        // Resolves the color resource through the application instance, so no activity context is
        // needed.
        return span(new ForegroundColorSpan(VBApp.getInstance().getColor(colorRes)));
    }

    private SpannableBuilder span(Object what) {
        // Skips silently when the last target found nothing.
        if (start >= 0) {
            text.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Returns the wrapped text's subsequence, which keeps the spans inside that range.
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text.toString();
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return text.getSpans(start, end, type);
    }

    @Override
    public int getSpanStart(Object tag) {
        return text.getSpanStart(tag);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return text.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return text.getSpanFlags(tag);
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return text.nextSpanTransition(start, limit, type);
    }
}
