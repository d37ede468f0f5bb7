/*
 * Text view that draws its text in the Rubik Bold font loaded from the app's assets.
 */
package com.galvalix.word.cross.fontView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextBoxRubikBold extends AppCompatTextView {

    public TextBoxRubikBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TextBoxRubikBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextBoxRubikBold(Context context) {
        super(context);
        init();
    }

    /**
     * All three constructors run this after super, so XML and code-built views alike get the font;
     * a missing or broken asset leaves the default typeface.
     */
    public void init() {
        try {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Rubik-Bold.ttf");
            setTypeface(tf);
        } catch (Exception e) {
        }
    }
}
