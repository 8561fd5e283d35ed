/*
 * A Button that applies the shared fontLoader typeface in each constructor, so it gets the font
 * whether it is built in code or inflated from a layout. The first one created loads the font
 * asset.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class myButton extends Button{

	  public myButton(final Context context) {
	    super(context);
	    setTypeface(fontLoader.getInstance(context).getTypeFace());
	  }
	  public myButton(final Context context, final AttributeSet attrs) {
	    super(context, attrs);
	    setTypeface(fontLoader.getInstance(context).getTypeFace());
	  }
	  public myButton(final Context context, final AttributeSet attrs, final int defStyle) {
	    super(context, attrs, defStyle);
	    setTypeface(fontLoader.getInstance(context).getTypeFace());
	  }
	  
	}
