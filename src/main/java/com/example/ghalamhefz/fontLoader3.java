/*
 * Lazily creates one process-wide Typeface from the fonts/bzarbold.ttf asset. The first
 * getInstance call loads it, and later calls ignore their context. The lock is MainActivity.class,
 * which fontLoader and fontLoader2 also use.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.graphics.Typeface;

public class fontLoader3 {
    private Context context;
    private static Typeface typeface;
    private static fontLoader3 instance;

    public fontLoader3(final Context context) {
        this.context = context;
    }

    public static fontLoader3 getInstance(final Context context) {
        synchronized (MainActivity.class) {
            if (instance == null) {
                instance = new fontLoader3(context.getApplicationContext());
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/bzarbold.ttf");
            }
        }
        return instance;
    }

    /**
     * @return the font stored in the instance
     */
    public Typeface getTypeFace() {
        // Null until getInstance has run once, since only getInstance sets the static field.
        return typeface;
    }

}
