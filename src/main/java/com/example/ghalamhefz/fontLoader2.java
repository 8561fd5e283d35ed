/*
 * Lazily creates one process-wide Typeface from the fonts/BNAZANIN.TTF asset. The first
 * getInstance call loads it, and later calls ignore their context. The lock is MainActivity.class,
 * which fontLoader and fontLoader3 also use.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.graphics.Typeface;

public class fontLoader2 {
    private Context context;
    private static Typeface typeface;
    private static fontLoader2 instance;

    public fontLoader2(final Context context) {
        this.context = context;
    }

    public static fontLoader2 getInstance(final Context context) {
        synchronized (MainActivity.class) {
            if (instance == null) {
                instance = new fontLoader2(context.getApplicationContext());
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/BNAZANIN.TTF");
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
