/*
 * Draws text justified by character: it wraps each paragraph greedily by measured width, then
 * draws every character separately and spreads the leftover width evenly across the gaps between
 * characters. onMeasure calls updateLines, which fills lines and centeredLines and is cached on
 * the text plus the content width. onDraw only reads those lists, so measurement must come first.
 * The last line of each paragraph is not stretched and is placed by the alignment set through
 * setAlign.
 */
package com.pelneto.apollo_discovery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class MyAlignTextView extends AppCompatTextView {

    /**
     * Wrapped lines in draw order; a blank paragraph appears as a "\n" entry.
     */
    private List<String> lines = new ArrayList<>();
    // indexes of the last line of each paragraph; these are not stretched to full width
    private List<Integer> centeredLines = new ArrayList<>();
    /**
     * Alignment mode
     */
    private TextAlign alignment = TextAlign.ALIGN_LEFT;
    /**
     * Cache keys for updateLines; lastText starts null, so the first call always wraps.
     */
    private String lastText;
    private int lastWidth;


    public MyAlignTextView(Context context) {
        super(context);
        setTextIsSelectable(false);
    }

    public MyAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(false);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so getMeasuredWidth is set before updateLines uses it for
        // wrapping.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (modeHeight == MeasureSpec.EXACTLY) {
            updateLines();
            setMeasuredDimension(getMeasuredWidth(), height);
        } else {
            updateLines();
            int lineHeight = getLineHeight();
            // For example, 3 lines at line height 40 with top and bottom padding of 10 give 140;
            // under AT_MOST 100 the height becomes 100.
            int totalHeight = lines.size() * lineHeight + getPaddingTop() + getPaddingBottom();
            if (modeHeight == MeasureSpec.AT_MOST) {
                setMeasuredDimension(getMeasuredWidth(), Math.min(height, totalHeight));
            } else {
                setMeasuredDimension(getMeasuredWidth(), totalHeight);
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.descent + fontMetrics.ascent - fontMetrics.top;
        float textHeight = getTextSize() - fontHeight;

        if ((getGravity() & 0x1000) == 0) {
            textHeight += (getTextSize() - textHeight) / 2.0f;
        }
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int mxWidth = getMeasuredWidth() - paddingLeft - paddingRight;

        for (int m = 0; m < lines.size(); m++) {
            // The baseline of line m is textHeight plus m line heights, and drawText shifts it
            // down by the top padding.
            float lineH = textHeight + m * getLineHeight();
            String line = lines.get(m);
            float x = paddingLeft;
            // Leftover width is shared across the line.length() - 1 gaps: content width 300, text
            // width 240 and 7 characters give 10 per gap, so the last character lands 60 further
            // right.
            float linesWidth = mxWidth - paint.measureText(line);
            float perSpaceWidth = linesWidth / (line.length() - 1);

            // Paragraph-end lines keep natural spacing; center alignment adds half the leftover,
            // right adds all of it, left adds none.
            if (centeredLines.contains(m)) {
                perSpaceWidth = 0;
                if (alignment == TextAlign.ALIGN_CENTER)
                    x += linesWidth / 2;
                else if (alignment == TextAlign.ALIGN_RIGHT)
                    x += linesWidth;
            }

            for (int k = 0; k < line.length(); k++) {
                // Each character's x is the measured width of the preceding characters plus k
                // stretched gaps.
                float l = paint.measureText(line.substring(0, k));
                canvas.drawText(line.substring(k, k + 1), k * perSpaceWidth + l + x,
                        lineH + paddingTop, paint);
            }

        }
    }


    public void setAlign(TextAlign align) {
        alignment = align;
        // Only a redraw is requested, since wrapping and height do not depend on alignment.
        invalidate();
    }


    private void updateLines() {
        String text = getText().toString();
        // Skips rewrapping when neither the text nor the content width has changed.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (text.equals(lastText) && width == lastWidth) {
            return;
        }
        lastText = text;
        lastWidth = width;
        TextPaint paint = getPaint();
        lines.clear();
        centeredLines.clear();
        // String.split drops trailing empty strings, so trailing newlines add no lines.
        String[] arr = text.split("\\n");
        for (String str : arr) {
            wrapLine(paint, str);
        }

    }


    private void wrapLine(Paint paint, String line) {
        // Blank paragraphs add a placeholder line but no centeredLines entry.
        if (line.length() == 0) {
            lines.add("\n");
        } else {
            int mxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            StringBuilder builder = new StringBuilder();
            int m = 0;
            for (int k = 0; k < line.length(); k++) {
                float l = paint.measureText(line.substring(m, k + 1));
                // When adding character k overflows, the built line is emitted and k is retried as
                // the start of the next line. A single character wider than the width is appended
                // once it starts its own line.
                if (l > mxWidth && k > m) {
                    lines.add(builder.toString());
                    builder = new StringBuilder();
                    m = k;
                    --k;
                } else {
                    builder.append(line.charAt(k));
                }
            }

            if (builder.length() > 0)
                lines.add(builder.toString());
            // Records the paragraph's last line index so onDraw leaves that line unstretched.
            centeredLines.add(lines.size() - 1);
        }
    }


    public enum TextAlign {
        ALIGN_LEFT,
        ALIGN_CENTER,
        ALIGN_RIGHT,
    }

}
