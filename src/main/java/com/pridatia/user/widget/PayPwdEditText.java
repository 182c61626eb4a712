/*
 * A password box made of digit cells drawn over an invisible EditText that holds the real input.
 * The constructor stacks the cell row and the EditText. initStyle must then run to build the cells
 * and cap the length; until it does there are no cells and the finish callback cannot fire. Each
 * text change redraws the dots, and once the text fills every cell the text goes to the finish
 * listener.
 */
package com.pridatia.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A row of password cells: the digits go into a transparent EditText laid over the cells, and each
 * cell shows a dot for a typed digit.
 */
public class PayPwdEditText extends RelativeLayout {

    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    private final EditText editText;
    private final LinearLayout cells;
    /**
     * This array stays empty until initStyle runs, and its length is the password length the
     * watcher checks against.
     */
    private TextView[] cellViews = new TextView[0];
    private OnTextFinishListener listener;

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        cells = new LinearLayout(context);
        addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and no cursor hide the typed digits, while the EditText, added last and
        // so on top, still takes the touches and focus.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < cellViews.length; i++) {
                    // Cells past the current length are cleared, so deleting a digit removes its
                    // dot.
                    cellViews[i].setText(i < s.length() ? "●" : "");
                }
                // This fires on each change that leaves the text exactly full, for example the
                // sixth digit of six. The length filter blocks any further digits, so one entry
                // fires it once unless digits are deleted and typed again.
                if (listener != null && cellViews.length > 0 && s.length() == cellViews.length) {
                    listener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgResId      background drawable of the box
     * @param pwdLength    number of cells (digits)
     * @param lineWidth    width of the lines between cells, in dp
     * @param lineColorRes colour of those lines
     * @param pwdColorRes  colour of the dots
     * @param pwdSize      dot size, in sp
     */
    public void initStyle(int bgResId, int pwdLength, float lineWidth, int lineColorRes, int pwdColorRes, int pwdSize) {
        setBackgroundResource(bgResId);
        // The new array replaces any earlier filters and holds the text to pwdLength digits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        // Clearing first lets initStyle run again without doubling the cells; text already typed
        // is kept.
        cells.removeAllViews();
        cellViews = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(ContextCompat.getColor(getContext(), lineColorRes));
                // Lines go only between cells, so n cells get n - 1 lines. Each line is at least 1
                // px wide, even when lineWidth rounds to 0.
                cells.addView(line, new LinearLayout.LayoutParams(Math.max(1, dip2px(getContext(), lineWidth)),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(ContextCompat.getColor(getContext(), pwdColorRes));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            // Width 0 with weight 1 splits the width left after the lines equally among the cells.
            cells.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            cellViews[i] = cell;
        }
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.listener = listener;
    }

    public CharSequence getPwdText() {
        return editText.getText();
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 2.75 gives
        // 3.25, so 3 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
