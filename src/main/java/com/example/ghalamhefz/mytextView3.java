/*
 * A TextView whose constructors each let the superclass apply its attributes and then set the
 * typeface from fontLoader3.getInstance(context).getTypeFace(), so views made in code and views
 * inflated from layouts both show that font.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class mytextView3 extends TextView
{
	public mytextView3(Context context) {
        super(context);
        setTypeface(fontLoader3.getInstance(context).getTypeFace());
    }

    public mytextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(fontLoader3.getInstance(context).getTypeFace());
    }

    public mytextView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        setTypeface(fontLoader3.getInstance(context).getTypeFace());
    } 
}
