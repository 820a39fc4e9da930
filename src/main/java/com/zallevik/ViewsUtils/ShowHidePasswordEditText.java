package com.zallevik.ViewsUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Password field whose drawableEnd works as a toggle: a tap on it shows the password as plain
 * text, the next tap hides it again.
 */
public class ShowHidePasswordEditText extends EditText {

    public ShowHidePasswordEditText(Context context) {
        super(context);
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            if (getTransformationMethod() instanceof PasswordTransformationMethod) {
                setTransformationMethod(null);
            } else {
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            setSelection(getText().length());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
