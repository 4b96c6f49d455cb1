package com.zallalio.omnipotentread;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Robolectric's legacy Paint measures no glyph bounds (they come back empty), which the page reader
 * divides by. This gives each character a square of the text size, as a CJK glyph roughly is.
 */
@Implements(Paint.class)
public class measured_paint extends ShadowPaint {

    @Implementation
    protected void getTextBounds(String text, int start, int end, Rect bounds) {
        int size = Math.round(getTextSize());
        bounds.set(0, -size, size * (end - start), 0);
    }
}
