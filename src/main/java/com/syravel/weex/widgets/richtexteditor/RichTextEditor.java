/*
 * Keeps its content as the ordered children of one vertical LinearLayout inside the ScrollView,
 * each child an EditText or an ImageBlock. Every insert appends at the end, and each inserted
 * image gets a new text block after it. Backspace at the start of a block can remove the image
 * above it and merge the text around that image. getRichEditData reads the blocks back in order.
 * The intercept flag, read by the touch, focus and block-creation code, switches the editor
 * between editable and read-only.
 */
package com.syravel.weex.widgets.richtexteditor;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling editor of text and image blocks stacked top to bottom, used for the shop description.
 */
public class RichTextEditor extends ScrollView {

    /**
     * The ScrollView's only child; the order of blocks here is the document order.
     */
    private final LinearLayout container;
    private LayoutClickListener layoutClickListener;
    private boolean intercept;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the visible height, so taps below the last block
        // land on the container and reach its click listener.
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // A tap outside the text blocks puts the cursor at the end of the last one
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusLastText();
            }
        });
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutClickListener(LayoutClickListener layoutClickListener) {
        this.layoutClickListener = layoutClickListener;
    }

    /**
     * True makes the editor read-only: text blocks lose focus and editability and get no touches.
     * Scrolling still works.
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
        // Existing text blocks are updated here; blocks made later read the flag in addTextBlock.
        for (int i = 0; i < container.getChildCount(); i++) {
            View block = container.getChildAt(i);
            if (block instanceof EditText) {
                applyEditable((EditText) block);
            }
        }
        if (intercept) {
            // The keyboard is hidden only when switching to read-only; switching back leaves it as
            // it is.
            hideKeyboard();
        }
    }

    /**
     * Appends the text to the last block when that is a text block, otherwise adds a text block.
     */
    public void insertText(String text) {
        if (text == null) {
            text = "";
        }
        // After insertImage the last block is the empty trailing text block, so text inserted next
        // lands there rather than in a new block.
        EditText last = lastTextBlock();
        if (last == null) {
            addTextBlock(text);
        } else {
            last.append(text);
        }
    }

    public void insertImage(String localPath) {
        addImageBlock(localPath);
    }

    public void insertImageByURL(String url) {
        // Takes the same path as insertImage: Glide loads either a local path or a URL, and the
        // string is kept as given.
        addImageBlock(url);
    }

    /**
     * One string per block, in order: a text block's text, or the exact path or URL an image
     * block was inserted with.
     */
    public List<String> getRichEditData() {
        List<String> data = new ArrayList<>();
        // Empty text blocks count too: insertText("hi") then insertImage("/a.jpg") gives ["hi",
        // "/a.jpg", ""].
        for (int i = 0; i < container.getChildCount(); i++) {
            View block = container.getChildAt(i);
            if (block instanceof ImageBlock) {
                data.add(((ImageBlock) block).source);
            } else if (block instanceof EditText) {
                data.add(((EditText) block).getText().toString());
            }
        }
        return data;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN notifies, once per gesture, before the children or the scroll handling
        // see the event.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            notifyLayoutClick();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In read-only mode every touch stays here, so the blocks never see one
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        // A call to performClick notifies the listener as well.
        notifyLayoutClick();
        return super.performClick();
    }

    private void notifyLayoutClick() {
        if (!intercept && layoutClickListener != null) {
            layoutClickListener.layoutClick();
        }
    }

    /**
     * Adds an image block and, after it, an empty text block to keep typing in.
     */
    private void addImageBlock(String source) {
        ImageBlock image = new ImageBlock(getContext(), source);
        // adjustViewBounds with a wrap_content height lets the block take the image's aspect ratio
        // once the image has loaded.
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(5);
        params.bottomMargin = dp(5);
        container.addView(image, params);
        Glide.with(getContext()).load(source).into(image);
        // The trailing empty text block gives the cursor a place after the image.
        EditText text = addTextBlock("");
        // Focus moves to that block only while the editor is editable.
        if (!intercept) {
            focusText(text, 0);
        }
    }

    private EditText addTextBlock(String text) {
        EditText edit = new EditText(getContext());
        edit.setBackground(null);
        edit.setGravity(Gravity.TOP | Gravity.START);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        edit.setTextColor(Color.parseColor("#333333"));
        edit.setPadding(dp(10), dp(6), dp(10), dp(6));
        edit.setText(text);
        // All text blocks share one key listener, which handles backspace at the start of a block.
        edit.setOnKeyListener(deleteKeyListener);
        applyEditable(edit);
        container.addView(edit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    private void applyEditable(EditText edit) {
        if (intercept) {
            // Also drops focusable-in-touch-mode and clears the focus
            edit.setFocusable(false);
            edit.setCursorVisible(false);
        } else {
            edit.setFocusableInTouchMode(true);
            edit.setCursorVisible(true);
        }
    }

    private final OnKeyListener deleteKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Anything other than a backspace key-down returns false, so the EditText handles it
            // as usual.
            if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            EditText edit = (EditText) v;
            // Only a cursor at position 0 with nothing selected, right after an image, is
            // consumed; otherwise the normal backspace runs.
            return edit.getSelectionStart() == 0 && edit.getSelectionEnd() == 0 && removeImageBefore(edit);
        }
    };

    /**
     * Backspace at the start of a text block removes the image above it and joins the text
     * blocks around that image.
     */
    private boolean removeImageBefore(EditText edit) {
        int index = container.indexOfChild(edit);
        // Nothing happens when the block is first or the block above it is text.
        if (index < 1 || !(container.getChildAt(index - 1) instanceof ImageBlock)) {
            return false;
        }
        container.removeViewAt(index - 1);
        // After the image is removed, the edited block sits at index - 1, so index - 2 is the
        // block that was above the image.
        View before = index >= 2 ? container.getChildAt(index - 2) : null;
        if (before instanceof EditText) {
            EditText previous = (EditText) before;
            // Example: ["ab", image, "cd"] with the cursor at the start of "cd" becomes ["abcd"]
            // with the cursor at 2, between b and c; with no text above, only the image is
            // removed.
            int join = previous.length();
            previous.append(edit.getText());
            container.removeView(edit);
            focusText(previous, join);
        }
        return true;
    }

    private EditText lastTextBlock() {
        int count = container.getChildCount();
        // Null when there are no blocks or the last block is an image.
        View last = count > 0 ? container.getChildAt(count - 1) : null;
        return last instanceof EditText ? (EditText) last : null;
    }

    private void focusLastText() {
        if (intercept) {
            return;
        }
        EditText last = lastTextBlock();
        if (last == null) {
            // An empty editor gets a first text block to type into.
            last = addTextBlock("");
        }
        focusText(last, last.length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(last, 0);
        }
    }

    private void focusText(EditText edit, int position) {
        edit.requestFocus();
        // Clamped so a position past the end moves the cursor to the end instead of making
        // setSelection throw.
        edit.setSelection(Math.min(position, edit.length()));
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Before the view is attached there is no window token and nothing to hide.
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private int dp(int value) {
        // Example: 10 dp at density 2.75 is 27.5, rounded to 28 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface LayoutClickListener {
        void layoutClick();
    }

    /**
     * An image block that remembers the path or URL it shows.
     */
    private static class ImageBlock extends ImageView {

        /**
         * The string given at insertion, returned by getRichEditData instead of anything derived
         * from the loaded image.
         */
        final String source;

        ImageBlock(Context context, String source) {
            super(context);
            this.source = source;
        }
    }
}
