/*
 * Keeps text on a single line and shrinks its size until the line fits the view's height minus
 * padding. The fit starts again from the original XML size whenever the height changes or the text
 * changes.
 */
package com.normedor.booster.max.sound.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class FitHeightTextView extends AppCompatTextView {
  /**
   * A separate paint used only for measuring, so trial sizes never touch the view's own paint.
   */
  private Paint measurePaint;

  private float maxTextSize;

  private float minTextSize = 3f;

  public FitHeightTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(getGravity() | Gravity.CENTER_VERTICAL);
    setLines(1);
    this.measurePaint = new TextPaint();
    this.measurePaint.set(getPaint());
    // Captured once in pixels, so every refit restarts from the original size rather than from an
    // already shrunk one.
    this.maxTextSize = getTextSize();
  }

  private static float pxToSp(Context context, float px) {
    return px / (context.getResources().getDisplayMetrics()).density;
  }

  /**
   * Heights of zero or less, as before layout, are ignored.
   */
  private void fitTextToHeight(int height) {
    if (height > 0) {
      float fittedSize;
      height = height - getPaddingTop() - getPaddingBottom();
      float size = this.maxTextSize;
      while (true) {
        fittedSize = size;
        this.measurePaint.setTextSize(size);
        // A line needs descent minus ascent pixels; each too-tall size is cut by 2 px, down to a
        // floor of 3 px.
        if (this.measurePaint.descent() - this.measurePaint.ascent() > height) {
          size -= 2.0F;
          if (size <= this.minTextSize) {
            fittedSize = this.minTextSize;
            break;
          }
          continue;
        }
        break;
      }
      // Pixels are divided by density and then 2 more sp are taken off as margin; for example, a
      // fitted 24 px at density 2 becomes 12 - 2 = 10 sp.
      setTextSize(pxToSp(getContext(), fittedSize) - 2.0F);
      return;
    }
  }

  /**
   * Refits only when the height actually changes; width changes alone keep the current size.
   */
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    if (height != oldHeight) {
      fitTextToHeight(height);
    }
  }

  /**
   * Before layout getHeight() is 0, so this does nothing until the view has been sized.
   */
  public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    fitTextToHeight(getHeight());
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
  }
}
