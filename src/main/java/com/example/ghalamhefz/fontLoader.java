/*
 * Lazily creates one process-wide Typeface from the fonts/Mj_Freehand.ttf asset. The first
 * getInstance call loads it, and later calls ignore their context. The lock is MainActivity.class,
 * which fontLoader2 and fontLoader3 also use.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.graphics.Typeface;

public class fontLoader {
    private Context context;
    private static Typeface typeface;
    private static fontLoader instance;

    public fontLoader(final Context context) {
        this.context = context;
    }

    public static fontLoader getInstance(final Context context) {
        synchronized (MainActivity.class) {
            if (instance == null) {
                instance = new fontLoader(context.getApplicationContext());
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Mj_Freehand.ttf");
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
