/*
 * A Button that applies the shared fontLoader2 typeface in each constructor, so it gets the font
 * whether it is built in code or inflated from a layout. The first one created loads the font
 * asset.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class myButton2 extends Button{

	  public myButton2(final Context context) {
	    super(context);
	    setTypeface(fontLoader2.getInstance(context).getTypeFace());
	  }
	  public myButton2(final Context context, final AttributeSet attrs) {
	    super(context, attrs);
	    setTypeface(fontLoader2.getInstance(context).getTypeFace());
	  }
	  public myButton2(final Context context, final AttributeSet attrs, final int defStyle) {
	    super(context, attrs, defStyle);
	    setTypeface(fontLoader2.getInstance(context).getTypeFace());
	  }
	  
	}
