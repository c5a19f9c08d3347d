/*
 * Builds a title bar entirely in code. An inner RelativeLayout, sized to the app-wide title
 * height, holds a left button that finishes the hosting Activity, a bold centred title, a right
 * button with no click handler and a thin divider along the bottom. All sizes, margins and the
 * title text size are read from the AppInfo singleton at construction time. Later calls can swap a
 * button's fixed-size layout params for wrap-content ones so it can show text, adjust both
 * buttons' margins together, or put a drawable into a button's text through a one-character
 * ImageSpan.
 */
package com.pelneto.core.service_component.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneto.core.R;
import com.pelneto.core.service_component.envir.AppInfo;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BaseHeader extends RelativeLayout {
    /**
     * Container for the four child views. The public params fields below are the same objects the
     * children hold until a text setter replaces them, so editing one and calling setLayoutParams
     * again changes the layout.
     */
    public RelativeLayout header;
    public TextView leftButton;
    public LayoutParams leftButtonlp;
    public TextView middleTitle;
    public LayoutParams middleTitlelp;
    public TextView rightButton;
    public LayoutParams rightButtonlp;
    public View line;
    public LayoutParams linelp;
    private LayoutParams headerLp;
    private WeakReferenceContext weakReferenceContext;

    public BaseHeader(Activity context) {
        super(context);
        this.header = new RelativeLayout(context);
        // -1 is MATCH_PARENT, so the bar spans the full width; the float title height is truncated
        // to whole pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int)AppInfo.getInstance().getTitleHeight());
        this.header.setLayoutParams(params);
        this.header.setBackgroundColor(context.getResources().getColor(R.color.core_dialog_bg));
        this.leftButton = new TextView(context);
        this.leftButton.setId(R.id.core_fragment_title_left_bt);
        this.leftButtonlp = new LayoutParams((int)AppInfo.getInstance().getHeaderBtWidth(), (int)AppInfo.getInstance().getHeaderBtHeigh());
        // Rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL; the button keeps the fixed
        // AppInfo width and height until a text setter replaces these params.
        this.leftButtonlp.addRule(9);
        this.leftButtonlp.addRule(15);
        this.leftButtonlp.leftMargin = (int)AppInfo.getInstance().getHeaderBtMargin();
        this.leftButton.setLayoutParams(this.leftButtonlp);
        this.leftButton.setClickable(true);
        // A click is reported to VdsAgent and then finishes the Activity given to the constructor,
        // so the left button acts as back wherever this header is used.
        this.leftButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                context.finish();
            }
        });
        this.header.addView(this.leftButton);
        this.leftButton.setTextColor(context.getResources().getColor(R.color.core_title_white));
        // The back icon is set as the button's background, which setLeftTitleBtText later clears.
        this.leftButton.setBackground(this.getResources().getDrawable(R.drawable.core_header_back));
        this.middleTitle = new TextView(context);
        this.middleTitle.setId(R.id.core_fragment_title);
        this.middleTitlelp = new LayoutParams(-2, -2);
        // 13 is CENTER_IN_PARENT and style 1 below is bold, so the title sits in the middle of the
        // bar whatever the button widths.
        this.middleTitlelp.addRule(13);
        this.middleTitle.setTypeface(Typeface.defaultFromStyle(1));
        this.middleTitle.setLayoutParams(this.middleTitlelp);
        int titleHeight = (int)AppInfo.getInstance().getHeaderTextSize();
        // COMPLEX_UNIT_PX uses the AppInfo value as raw pixels, with no font scaling applied.
        this.middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)titleHeight);
        this.middleTitle.setTextColor(this.getResources().getColor(R.color.core_title_h1_text_color));
        this.header.addView(this.middleTitle);
        this.rightButton = new TextView(context);
        // No listener is attached here, so callers wire the right button's click themselves.
        this.rightButton.setId(R.id.core_fragment_title_back_bt);
        this.rightButtonlp = new LayoutParams((int)AppInfo.getInstance().getHeaderBtWidth(), (int)AppInfo.getInstance().getHeaderBtHeigh());
        // 11 is ALIGN_PARENT_RIGHT; together with 15 the button sits at the right edge, vertically
        // centred.
        this.rightButtonlp.addRule(11);
        this.rightButtonlp.addRule(15);
        this.rightButtonlp.rightMargin = (int)AppInfo.getInstance().getHeaderBtMargin();
        this.rightButton.setLayoutParams(this.rightButtonlp);
        this.rightButton.setClickable(true);
        this.header.addView(this.rightButton);
        this.rightButton.setTextColor(context.getResources().getColor(R.color.core_title_white));
        this.line = new View(context);
        this.linelp = new LayoutParams(-1, (int)AppInfo.getInstance().getY(1));
        // 12 is ALIGN_PARENT_BOTTOM; the divider is full width, with a height taken from
        // AppInfo.getY(1).
        this.linelp.addRule(12);
        this.line.setLayoutParams(this.linelp);
        this.line.setBackgroundColor(this.getResources().getColor(R.color.core_c_D4D4D4));
        this.header.addView(this.line);
    }

    /**
     * Only the context reaches the superclass; attrs and defStyle are ignored and no child views
     * are built, so every public view field stays null and the setters need the Activity
     * constructor.
     */
    public BaseHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context);
    }

    /**
     * As above, attrs are ignored and no children are built.
     */
    public BaseHeader(Context context, AttributeSet attrs) {
        super(context);
    }

    /**
     * Fresh WRAP_CONTENT (-2) params replace the fixed-size ones, dropping the AppInfo width,
     * height and margin, and the back background is cleared so only the text shows; the button
     * stays left-aligned and vertically centred.
     */
    public void setLeftTitleBtText(String text) {
        LayoutParams rightTitleBtLP = new LayoutParams(-2, -2);
        this.leftButton.setBackground((Drawable)null);
        rightTitleBtLP.addRule(15);
        rightTitleBtLP.addRule(9);
        int rightTitleBtMargin;
        // A non-zero AppInfo margin wins and is truncated to int (12.7f gives 12); exactly 0.0f
        // falls back to the core_title_bt_margin dimension in pixels.
        if (0.0F != AppInfo.getInstance().getTitletextbtmargin()) {
            rightTitleBtMargin = (int)AppInfo.getInstance().getTitletextbtmargin();
            rightTitleBtLP.leftMargin = rightTitleBtMargin;
        } else {
            rightTitleBtMargin = (int)this.getResources().getDimension(R.dimen.core_title_bt_margin);
            rightTitleBtLP.leftMargin = rightTitleBtMargin;
        }

        this.leftButton.setLayoutParams(rightTitleBtLP);
        this.leftButton.setText(text);
    }

    /**
     * Makes the same layout change as the String overload but keeps spans, so the text can mix
     * with icons from insertDrawable.
     */
    public void setLeftTitleBtText(SpannableString text) {
        LayoutParams rightTitleBtLP = new LayoutParams(-2, -2);
        this.leftButton.setBackground((Drawable)null);
        rightTitleBtLP.addRule(15);
        rightTitleBtLP.addRule(9);
        int rightTitleBtMargin;
        if (0.0F != AppInfo.getInstance().getTitletextbtmargin()) {
            rightTitleBtMargin = (int)AppInfo.getInstance().getTitletextbtmargin();
            rightTitleBtLP.leftMargin = rightTitleBtMargin;
        } else {
            rightTitleBtMargin = (int)this.getResources().getDimension(R.dimen.core_title_bt_margin);
            rightTitleBtLP.leftMargin = rightTitleBtMargin;
        }

        this.leftButton.setLayoutParams(rightTitleBtLP);
        this.leftButton.setText(text);
    }

    /**
     * Mirrors setLeftTitleBtText for the right button: it is aligned to the parent's right edge,
     * and the chosen margin is applied as rightMargin.
     */
    public void setRightTitleBtText(String text) {
        LayoutParams rightTitleBtLP = new LayoutParams(-2, -2);
        this.rightButton.setBackground((Drawable)null);
        rightTitleBtLP.addRule(15);
        rightTitleBtLP.addRule(11);
        int rightTitleBtMargin;
        if (0.0F != AppInfo.getInstance().getTitletextbtmargin()) {
            rightTitleBtMargin = (int)AppInfo.getInstance().getTitletextbtmargin();
            rightTitleBtLP.rightMargin = rightTitleBtMargin;
        } else {
            rightTitleBtMargin = (int)this.getResources().getDimension(R.dimen.core_title_bt_margin);
            rightTitleBtLP.rightMargin = rightTitleBtMargin;
        }

        this.rightButton.setLayoutParams(rightTitleBtLP);
        this.rightButton.setText(text);
    }

    /**
     * Edits in place whichever params each button currently holds, so it works before or after a
     * text setter; a text setter called afterwards resets that button's margin to the default.
     */
    public void setTitleBtMargin(int margin) {
        LayoutParams rightTitleBtLP = (LayoutParams)this.rightButton.getLayoutParams();
        LayoutParams leftTitleBtLP = (LayoutParams)this.leftButton.getLayoutParams();
        rightTitleBtLP.rightMargin = margin;
        leftTitleBtLP.leftMargin = margin;
        this.rightButton.setLayoutParams(rightTitleBtLP);
        this.leftButton.setLayoutParams(leftTitleBtLP);
    }

    /**
     * A single space carries the ImageSpan, so the drawable is rendered in place of that
     * character.
     */
    public SpannableString insertDrawable(int res) {
        SpannableString spanString = new SpannableString(" ");
        Drawable d = this.getResources().getDrawable(res);
        // ImageSpan sizes the drawable by its bounds, so they are set to the intrinsic size;
        // without this the bounds stay empty and nothing is drawn.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Alignment 1 is ALIGN_BASELINE, and span flag 17 is SPAN_INCLUSIVE_EXCLUSIVE over the one
        // character.
        ImageSpan span = new ImageSpan(d, 1);
        spanString.setSpan(span, 0, 1, 17);
        return spanString;
    }

    /**
     * Replaces the text only; layout params and background stay as they are, so the constructor's
     * back background remains unless a text setter ran first.
     */
    public void setLeftButtonImageSpan(int res) {
        SpannableString spanString = this.insertDrawable(res);
        this.leftButton.setText(spanString);
    }

    public void setRightButtonImageSpan(int res) {
        SpannableString spanString = this.insertDrawable(res);
        this.rightButton.setText(spanString);
    }
}
