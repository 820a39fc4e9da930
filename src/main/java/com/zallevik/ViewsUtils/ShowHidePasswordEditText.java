package com.zallevik.ViewsUtils;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Password field with an eye icon at its end: a tap on the icon shows the password as plain
 * text, the next tap hides it again.
 */
public class ShowHidePasswordEditText extends EditText {

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_view, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getTotalPaddingEnd()) {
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
