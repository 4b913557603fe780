/*
 * Regroups the text after every edit. Spaces are stripped, a space is put after each fourth
 * character, and the result replaces the contents only if it differs. The listener then receives
 * the grouped text, spaces included.
 */
package com.syravel.weex.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An input for ticket codes: what is typed is shown in groups of four, split by spaces, and each
 * change is reported to the listener.
 */
public class SpaceEditText extends AppCompatEditText {

    private static final int GROUP = 4;

    private TextChangeListener textChangeListener;

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            // Set while this watcher rewrites the text, because that rewrite fires
            // afterTextChanged again; the nested call then returns at once.
            private boolean grouping;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (grouping) {
                    return;
                }
                String code = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < code.length(); i++) {
                    // Example: "123456789" becomes "1234 5678 9", and "12 345" is stripped to
                    // "12345" and comes out as "1234 5".
                    if (i > 0 && i % GROUP == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(code.charAt(i));
                }
                // Rewriting only when the text differs avoids needless edits when it is already
                // grouped.
                if (!grouped.toString().equals(s.toString())) {
                    grouping = true;
                    s.replace(0, s.length(), grouped);
                    grouping = false;
                }
                // Reached once per outer change, because the nested call returns before this
                // point.
                if (textChangeListener != null) {
                    textChangeListener.textChange(s.toString());
                }
            }
        });
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface TextChangeListener {
        void textChange(String text);
    }
}
