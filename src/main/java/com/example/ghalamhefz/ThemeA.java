/*
 * Restyles an already inflated Android screen for a numbered theme by changing backgrounds, text
 * colors and icons of views in the activity's current content view. The single static method takes
 * the theme number and builds resource names from it. It resolves each name with
 * Resources.getIdentifier at call time and applies the result to whichever of a fixed list of view
 * ids it finds. No state is kept between calls, so a second call with another number overwrites
 * what the first set on the same views. It has to run after the activity's content view is set,
 * because every view is fetched with findViewById.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Has no fields and one declared member, the static setTheme, so it is used without creating an
 * instance.
 */
public class ThemeA {
	/**
	 * Applies theme number mode to activity's views using two naming patterns. Frame pieces, page
	 * background and colors use underscore, number, then suffix: mode 2 gives "_2headleft" and
	 * "_2text_colora". Button skins and icons use prefix, then number: mode 2 gives "row2",
	 * "buttonshape2" and "setting2". A new theme therefore needs each of these names in the app's
	 * drawable or color resources under the activity's package, since getIdentifier returns 0 for
	 * any name it cannot find.
	 */
	public static void setTheme(Activity activity, int mode) {
		// The eight frame pieces fetched here, and backGroundLayout below, are used without a null
		// check, so the current layout must contain all nine ids. On a screen lacking one, the
		// call stops with a NullPointerException before any text, button or icon is themed. The
		// casts also require each of these ids to belong to a LinearLayout, or a
		// ClassCastException is thrown.
		LinearLayout headLeft = (LinearLayout) activity
				.findViewById(R.id.headLeft);
		LinearLayout headCenter = ((LinearLayout) activity
				.findViewById(R.id.headCenter));
		LinearLayout headRight = ((LinearLayout) activity
				.findViewById(R.id.headRight));

		// The middle row has only a left and a right piece, so a theme supplies eight frame
		// drawables rather than nine.
		LinearLayout centerLeft = ((LinearLayout) activity
				.findViewById(R.id.centerLeft));
		LinearLayout centerRight = ((LinearLayout) activity
				.findViewById(R.id.centerRight));

		// The bottom row mirrors the head row with left, center and right pieces. The name
		// suffixes used below are all lower case, such as "bottomcenter", while the view ids are
		// camel case, so drawable names do not follow the id spelling.
		LinearLayout bottomLeft = (LinearLayout) activity
				.findViewById(R.id.bottomLeft);
		LinearLayout bottomCenter = ((LinearLayout) activity
				.findViewById(R.id.bottomCenter));
		LinearLayout bottomRight = ((LinearLayout) activity
				.findViewById(R.id.bottomRight));

		// Theme resources are looked up by name, built from the theme mode number
		headLeft.setBackgroundResource(activity.getResources().getIdentifier("_"
				+ mode + "headleft", "drawable", activity.getPackageName()));
		// Each piece's name puts the mode number between a leading underscore and a lower-case
		// position suffix; mode 4 gives "_4headcenter". If a theme lacks that drawable,
		// getIdentifier yields 0 and setBackgroundResource(0) clears the piece's background
		// instead of failing.
		headCenter.setBackgroundResource(activity.getResources().getIdentifier("_"
				+ mode + "headcenter", "drawable", activity.getPackageName()));
		headRight.setBackgroundResource(activity.getResources().getIdentifier("_"
				+ mode + "headright", "drawable", activity.getPackageName()));
		centerLeft.setBackgroundResource(activity.getResources().getIdentifier("_"
				+ mode + "centerleft", "drawable", activity.getPackageName()));
		centerRight.setBackgroundResource(activity.getResources().getIdentifier("_"
				+ mode + "centerright", "drawable", activity.getPackageName()));
		bottomLeft.setBackgroundResource(activity.getResources().getIdentifier("_"
				+ mode + "bottomleft", "drawable", activity.getPackageName()));
		// Nothing checks the range of mode. Mode 0 gives "_0bottomcenter" and works if such a
		// drawable exists. A negative mode puts a minus sign into the name, so -1 gives
		// "_-1bottomcenter", which no resource can be named. That lookup returns 0 and the piece
		// loses its background.
		bottomCenter.setBackgroundResource(activity.getResources().getIdentifier(
				"_" + mode + "bottomcenter", "drawable", activity.getPackageName()));
		bottomRight.setBackgroundResource(activity.getResources().getIdentifier("_"
				+ mode + "bottomright", "drawable", activity.getPackageName()));

		// The page background is a drawable named "_" + mode + "color", for mode 1 "_1color", not
		// a color resource. It is set with setBackgroundResource like the frame pieces and, like
		// them, must exist in the layout.
		LinearLayout backGroundLayout = (LinearLayout) activity
				.findViewById(R.id.backGroundLayout);
		backGroundLayout.setBackgroundResource(activity.getResources().getIdentifier("_" + mode
				+ "color", "drawable", activity.getPackageName()));

		// These TextViews are only fetched here and are colored further down, each inside its own
		// null check. A view absent from the current layout stays null and is skipped, so the same
		// call works on a layout that holds any subset of these ids.
		TextView textViewHeadName1 = (TextView) activity
				.findViewById(R.id.textViewHeadName1);
		TextView textViewHeadName2 = (TextView) activity
				.findViewById(R.id.textViewHeadName2);
		TextView tozih = (TextView) activity.findViewById(R.id.tozih);
		TextView textViewInformation = (TextView) activity
				.findViewById(R.id.textViewInformation);
		TextView headtext = (TextView) activity.findViewById(R.id.headtext);

		TextView textViewFaslFehrest2 = (TextView) activity
				.findViewById(R.id.textViewFaslFehrest2);
		TextView textViewFaslFehrest22 = (TextView) activity
				.findViewById(R.id.textViewFaslFehrest22);
		TextView textViewBakhshFehrest2 = (TextView) activity
				.findViewById(R.id.textViewBakhshFehrest2);
		TextView textviewMethodshead = ((TextView) activity
				.findViewById(R.id.textviewMethodshead));
		TextView textviewMethods = ((TextView) activity
				.findViewById(R.id.textviewMethods));
		TextView textViewEsmeAyeSafheMorur = (TextView) activity
				.findViewById(R.id.textViewEsmeAyeSafheMorur);
		TextView textViewBakhshSafheMorur = (TextView) activity
				.findViewById(R.id.textViewBakhshSafheMorur);
		TextView textViewFaslSafheMorur = (TextView) activity
				.findViewById(R.id.textViewFaslSafheMorur);
		TextView textViewPele3SafheMorur = (TextView) activity
				.findViewById(R.id.textViewPele3SafheMorur);
		TextView textViewPele4SafheMorur = (TextView) activity
				.findViewById(R.id.textViewPele4SafheMorur);
		TextView textViewPele1SafheMorur = (TextView) activity
				.findViewById(R.id.textViewPele1SafheMorur);
		TextView textViewPele2SafheMorur = (TextView) activity
				.findViewById(R.id.textViewPele2SafheMorur);
		TextView textViewTarjomeAyeSafheMorur = (TextView) activity
				.findViewById(R.id.textViewTarjomeAyeSafheMorur);
		TextView textViewShomareAyeSafheMorur = (TextView) activity
				.findViewById(R.id.textViewShomareAyeSafheMorur);
		TextView textname1 = (TextView) activity
				.findViewById(R.id.textname1);
		TextView textname2 = (TextView) activity
				.findViewById(R.id.textname2);
		TextView textname3 = (TextView) activity
				.findViewById(R.id.textname3);
		TextView textname4 = (TextView) activity
				.findViewById(R.id.textname4);
		TextView textname5 = (TextView) activity
				.findViewById(R.id.textname5);
		TextView textname6= (TextView) activity
				.findViewById(R.id.textname6);
		TextView textViewZaman1Settings = (TextView) activity
				.findViewById(R.id.textViewZaman1Settings);
		TextView textViewZaman2Settings = (TextView) activity
				.findViewById(R.id.textViewZaman2Settings);
		TextView textViewZaman3Settings = (TextView) activity
				.findViewById(R.id.textViewZaman3Settings);
		TextView textViewZaman4Settings = (TextView) activity
				.findViewById(R.id.textViewZaman4Settings);
		TextView textViewZaman5Settings = (TextView) activity
				.findViewById(R.id.textViewZaman5Settings);

		// textView1a to textView9a form the one group that gets both a text color and a background
		// color, both taken from color resources.
		TextView textView1a = (TextView) activity.findViewById(R.id.textView1a);
		TextView textView2a = (TextView) activity.findViewById(R.id.textView2a);
		TextView textView3a = (TextView) activity.findViewById(R.id.textView3a);
		TextView textView4a = (TextView) activity.findViewById(R.id.textView4a);
		TextView textView5a = (TextView) activity.findViewById(R.id.textView5a);
		TextView textView6a = (TextView) activity.findViewById(R.id.textView6a);
		TextView textView7a = (TextView) activity.findViewById(R.id.textView7a);
		TextView textView8a = (TextView) activity.findViewById(R.id.textView8a);
		TextView textView9a = (TextView) activity.findViewById(R.id.textView9a);

		TextView arabiSample = (TextView) activity
				.findViewById(R.id.arabiSample);
		TextView farsiSample = (TextView) activity
				.findViewById(R.id.farsiSample);
		TextView textViewEsmeAyeSafheAye = (TextView) activity
				.findViewById(R.id.textViewEsmeAyeSafheAye);
		TextView textViewBakhshSafheAye = (TextView) activity
				.findViewById(R.id.textViewBakhshSafheAye);
		TextView textViewFaslSafheAye = (TextView) activity
				.findViewById(R.id.textViewFaslSafheAye);
		TextView textViewPele3SafheAye = (TextView) activity
				.findViewById(R.id.textViewPele3SafheAye);
		TextView textViewPele4SafheAye = (TextView) activity
				.findViewById(R.id.textViewPele4SafheAye);
		TextView textViewPele1SafheAye = (TextView) activity
				.findViewById(R.id.textViewPele1SafheAye);
		TextView textViewPele2SafheAye = (TextView) activity
				.findViewById(R.id.textViewPele2SafheAye);
		TextView textViewTarjomeAyeSafheAye = (TextView) activity
				.findViewById(R.id.textViewTarjomeAyeSafheAye);
		TextView textViewShomareAyeSafheAye = (TextView) activity
				.findViewById(R.id.textViewShomareAyeSafheAye);
		TextView headtext1 = (TextView) activity.findViewById(R.id.headtext1);

		// Most labels use the "_" + mode + "text_colora" color. The name is turned into an id by
		// getIdentifier and then into a color value by getColor. Unlike the drawable lookups, a
		// missing color name does not degrade quietly: getColor throws Resources.NotFoundException
		// for id 0. So whenever one of these views is present, the theme must define this color.
		if (textViewHeadName1 != null)
			textViewHeadName1.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (textViewHeadName2 != null)
			textViewHeadName2.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (tozih != null)
			tozih.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (textViewInformation != null)
			textViewInformation.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (headtext != null)
			headtext.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (textViewFaslFehrest2 != null)
			textViewFaslFehrest2.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (textViewFaslFehrest22 != null)
			textViewFaslFehrest22.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (textViewBakhshFehrest2 != null)
			textViewBakhshFehrest2.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textviewMethodshead != null)
			textviewMethodshead.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (textviewMethods != null)
			textviewMethods.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		// This view takes the "text_colorc" variant rather than "text_colora". That variant is
		// used only by four views: this one, textViewTarjomeAyeSafheMorur, textViewEsmeAyeSafheAye
		// and textViewTarjomeAyeSafheAye.
		if (textViewEsmeAyeSafheMorur != null)
			textViewEsmeAyeSafheMorur.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorc", "color",
									activity.getPackageName())));
		if (textViewBakhshSafheMorur != null)
			textViewBakhshSafheMorur.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textViewFaslSafheMorur != null)
			textViewFaslSafheMorur.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textViewPele3SafheMorur != null)
			textViewPele3SafheMorur.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textViewPele4SafheMorur != null)
			textViewPele4SafheMorur.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textViewPele1SafheMorur != null)
			textViewPele1SafheMorur.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textViewPele2SafheMorur != null)
			textViewPele2SafheMorur.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		// Second of the two SafheMorur views that use text_colorc; the Shomare view right after
		// goes back to text_colora.
		if (textViewTarjomeAyeSafheMorur != null)
			textViewTarjomeAyeSafheMorur.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorc", "color",
									activity.getPackageName())));
		if (textViewShomareAyeSafheMorur != null)
			textViewShomareAyeSafheMorur.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		// textname1 to textname6 all share text_colora; with mode 5 each is colored from
		// "_5text_colora".
		if (textname1 != null)
			textname1.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textname2 != null)
			textname2.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textname3 != null)
			textname3.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textname4 != null)
			textname4.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textname5 != null)
			textname5.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textname6 != null)
			textname6.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		// textViewZaman1Settings to textViewZaman5Settings also share text_colora, so they change
		// color together with the other plain labels.
		if (textViewZaman1Settings != null)
			textViewZaman1Settings.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textViewZaman2Settings != null)
			textViewZaman2Settings.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textViewZaman3Settings != null)
			textViewZaman3Settings.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textViewZaman4Settings != null)
			textViewZaman4Settings.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (textViewZaman5Settings != null)
			textViewZaman5Settings.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		// Braces are needed here because two setters run for each view. The text uses
		// "text_colorf" and the background uses "back_text", for mode 3 "_3text_colorf" and
		// "_3back_text". setBackgroundColor paints a flat color, replacing any drawable background
		// the layout gave the view.
		if (textView1a != null) {
			textView1a.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
			textView1a.setBackgroundColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "back_text", "color",
							activity.getPackageName())));
		}
		if (textView2a != null) {
			textView2a.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
			textView2a.setBackgroundColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "back_text", "color",
							activity.getPackageName())));
		}
		if (textView3a != null) {
			textView3a.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
			textView3a.setBackgroundColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "back_text", "color",
							activity.getPackageName())));
		}
		if (textView4a != null) {
			textView4a.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
			textView4a.setBackgroundColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "back_text", "color",
							activity.getPackageName())));
		}
		if (textView5a != null) {
			textView5a.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
			textView5a.setBackgroundColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "back_text", "color",
							activity.getPackageName())));
		}
		if (textView6a != null) {
			textView6a.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
			textView6a.setBackgroundColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "back_text", "color",
							activity.getPackageName())));
		}
		if (textView7a != null) {
			textView7a.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
			textView7a.setBackgroundColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "back_text", "color",
							activity.getPackageName())));
		}
		if (textView8a != null) {
			textView8a.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
			textView8a.setBackgroundColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "back_text", "color",
							activity.getPackageName())));
		}
		if (textView9a != null) {
			textView9a.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
			textView9a.setBackgroundColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "back_text", "color",
							activity.getPackageName())));
		}
		// arabiSample and farsiSample take text_colora like the plain labels, not the text_colorc
		// given to the Esme and Tarjome views.
		if (arabiSample != null)
			arabiSample.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (farsiSample != null)
			farsiSample.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		// The SafheAye views repeat the split used for the SafheMorur views. The Esme and Tarjome
		// views take text_colorc, while the Bakhsh, Fasl, Pele and Shomare views take text_colora.
		if (textViewEsmeAyeSafheAye != null)
			textViewEsmeAyeSafheAye.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colorc", "color",
							activity.getPackageName())));
		if (textViewBakhshSafheAye != null)
			textViewBakhshSafheAye.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (textViewFaslSafheAye != null)
			textViewFaslSafheAye.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (textViewPele3SafheAye != null)
			textViewPele3SafheAye.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (textViewPele4SafheAye != null)
			textViewPele4SafheAye.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (textViewPele1SafheAye != null)
			textViewPele1SafheAye.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (textViewPele2SafheAye != null)
			textViewPele2SafheAye.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		if (textViewTarjomeAyeSafheAye != null)
			textViewTarjomeAyeSafheAye.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorc", "color",
									activity.getPackageName())));
		if (textViewShomareAyeSafheAye != null)
			textViewShomareAyeSafheAye.setTextColor(activity.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colora", "color",
									activity.getPackageName())));
		if (headtext != null)
			headtext.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));
		// headtext1 also gets the plain label color, text_colora.
		if (headtext1 != null)
			headtext1.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));

		// Only the checkbox's text color is themed; its box drawable stays as the layout defined
		// it.
		CheckBox chbx1 = (CheckBox) activity.findViewById(R.id.checkBox1);
		// CheckBox is a TextView subclass, so setTextColor colors its label the same way as for
		// the plain labels, and the same missing-color rule applies.
		if (chbx1 != null)
			chbx1.setTextColor(activity.getResources().getColor(
					activity.getResources().getIdentifier(
							"_" + mode + "text_colora", "color",
							activity.getPackageName())));

		// The seven buttons whose ids begin with buttonStartPage share one skin: a "row" + mode
		// drawable background and text_colorf text.
		Button buttonStartPageFehrestKol = (Button) activity
				.findViewById(R.id.buttonStartPageFehrestKol);
		Button buttonStartPageFehrestMorur = (Button) activity
				.findViewById(R.id.buttonStartPageFehrestMorur);
		Button buttonStartPageSettings = (Button) activity
				.findViewById(R.id.buttonStartPageSettings);
		Button buttonStartPageHefzMethods = (Button) activity
				.findViewById(R.id.buttonStartPageHefzMethods);
		Button buttonStartPageAbout = (Button) activity
				.findViewById(R.id.buttonStartPageAbout);
		Button buttonStartPageAboutProgram = (Button) activity
				.findViewById(R.id.buttonStartPageAboutProgram);

		// The other buttons mostly use the "buttonshape" + mode drawable; buttonGhariSafheSettings
		// is the exception and uses "option" + mode.
		Button buttonOKSafheAye = (Button) activity
				.findViewById(R.id.buttonOKSafheAye);
		Button buttonSMSEnseraf = (Button) activity
				.findViewById(R.id.buttonSMSEnseraf);
		Button buttonSMSRegister = (Button) activity
				.findViewById(R.id.buttonSMSRegister);

		Button buttonGhariSafheSettings = (Button) activity
				.findViewById(R.id.buttonGhariSafheSettings);

		// Of these four SafheMorur buttons, the two Show buttons get a text color below and the OK
		// and NOK buttons get only a background.
		Button ButtonShowTarjomeSafheMorur = (Button) activity
				.findViewById(R.id.ButtonShowTarjomeSafheMorur);
		Button buttonNOKSafheMorur = (Button) activity
				.findViewById(R.id.buttonNOKSafheMorur);
		Button buttonOKSafheMorur = (Button) activity
				.findViewById(R.id.buttonOKSafheMorur);
		Button ButtonShowMatnSafheMorur = (Button) activity
				.findViewById(R.id.ButtonShowMatnSafheMorur);

		Button buttonAboutRegister = (Button) activity
				.findViewById(R.id.buttonAboutRegister);
		Button buttonEnter = (Button) activity.findViewById(R.id.buttonEnter);
		Button buttonUpdateInfo = (Button) activity
				.findViewById(R.id.buttonUpdateInfo);
		Button buttonStartPageAboutProgram2 = (Button) activity
				.findViewById(R.id.buttonStartPageAboutProgram2);

		// A missing "row" + mode drawable does not throw. getIdentifier gives 0, and
		// setBackgroundResource(0) leaves the button without a background. The getColor call that
		// follows would still throw if text_colorf is missing.
		if (buttonStartPageAboutProgram2 != null) {
			buttonStartPageAboutProgram2.setBackgroundResource(activity
					.getResources().getIdentifier("row" + mode, "drawable",
							activity.getPackageName()));
			// Button text uses text_colorf, the same variant as textView1a to textView9a, so
			// within one theme these buttons and those views share a text color.
			buttonStartPageAboutProgram2.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}

		if (buttonStartPageFehrestKol != null) {
			buttonStartPageFehrestKol.setBackgroundResource(activity
					.getResources().getIdentifier("row" + mode, "drawable",
							activity.getPackageName()));
			buttonStartPageFehrestKol.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}
		if (buttonStartPageFehrestMorur != null) {
			buttonStartPageFehrestMorur.setBackgroundResource(activity
					.getResources().getIdentifier("row" + mode, "drawable",
							activity.getPackageName()));
			buttonStartPageFehrestMorur.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}
		if (buttonStartPageSettings != null) {
			buttonStartPageSettings.setBackgroundResource(activity
					.getResources().getIdentifier("row" + mode, "drawable",
							activity.getPackageName()));
			buttonStartPageSettings.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}
		if (buttonStartPageHefzMethods != null) {
			buttonStartPageHefzMethods.setBackgroundResource(activity
					.getResources().getIdentifier("row" + mode, "drawable",
							activity.getPackageName()));
			buttonStartPageHefzMethods.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}

		if (buttonStartPageAbout != null) {
			buttonStartPageAbout.setBackgroundResource(activity.getResources()
					.getIdentifier("row" + mode, "drawable",
							activity.getPackageName()));
			buttonStartPageAbout.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}
		if (buttonStartPageAboutProgram != null) {
			buttonStartPageAboutProgram.setBackgroundResource(activity
					.getResources().getIdentifier("row" + mode, "drawable",
							activity.getPackageName()));
			buttonStartPageAboutProgram.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}
		// Only the background of this button is themed. With no setTextColor call, its text color
		// stays as set elsewhere. buttonNOKSafheMorur, buttonOKSafheMorur and
		// buttonGhariSafheSettings are handled the same way, so themes never need text_colorf for
		// them.
		if (buttonOKSafheAye != null) {
			buttonOKSafheAye.setBackgroundResource(activity.getResources()
					.getIdentifier("buttonshape" + mode, "drawable",
							activity.getPackageName()));
		}
		// buttonSMSEnseraf and buttonSMSRegister get both the buttonshape skin and text_colorf
		// text, as do buttonAboutRegister, buttonEnter and buttonUpdateInfo further down.
		if (buttonSMSEnseraf != null) {
			buttonSMSEnseraf.setBackgroundResource(activity.getResources()
					.getIdentifier("buttonshape" + mode, "drawable",
							activity.getPackageName()));
			buttonSMSEnseraf.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}
		if (buttonSMSRegister != null) {
			buttonSMSRegister.setBackgroundResource(activity.getResources()
					.getIdentifier("buttonshape" + mode, "drawable",
							activity.getPackageName()));
			buttonSMSRegister.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}
		// This button takes the "option" + mode drawable instead of buttonshape; mode 2 gives
		// "option2".
		if (buttonGhariSafheSettings != null) {
			buttonGhariSafheSettings.setBackgroundResource(activity
					.getResources().getIdentifier("option" + mode, "drawable",
							activity.getPackageName()));
		}
		// Unlike the OK and NOK buttons beside them, ButtonShowTarjomeSafheMorur and
		// ButtonShowMatnSafheMorur also get text_colorf.
		if (ButtonShowTarjomeSafheMorur != null) {
			ButtonShowTarjomeSafheMorur.setBackgroundResource(activity
					.getResources().getIdentifier("buttonshape" + mode,
							"drawable", activity.getPackageName()));
			ButtonShowTarjomeSafheMorur.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}
		if (buttonNOKSafheMorur != null) {
			buttonNOKSafheMorur.setBackgroundResource(activity.getResources()
					.getIdentifier("buttonshape" + mode, "drawable",
							activity.getPackageName()));
		}
		if (buttonOKSafheMorur != null) {
			buttonOKSafheMorur.setBackgroundResource(activity.getResources()
					.getIdentifier("buttonshape" + mode, "drawable",
							activity.getPackageName()));
		}
		if (ButtonShowMatnSafheMorur != null) {
			ButtonShowMatnSafheMorur.setBackgroundResource(activity
					.getResources().getIdentifier("buttonshape" + mode,
							"drawable", activity.getPackageName()));
			ButtonShowMatnSafheMorur.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}
		// buttonAboutRegister follows the full buttonshape pattern: skin plus text_colorf text.
		if (buttonAboutRegister != null) {
			buttonAboutRegister.setBackgroundResource(activity.getResources()
					.getIdentifier("buttonshape" + mode, "drawable",
							activity.getPackageName()));
			buttonAboutRegister.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}
		if (buttonEnter != null) {
			buttonEnter.setBackgroundResource(activity.getResources()
					.getIdentifier("buttonshape" + mode, "drawable",
							activity.getPackageName()));
			buttonEnter.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}
		if (buttonUpdateInfo != null) {
			buttonUpdateInfo.setBackgroundResource(activity.getResources()
					.getIdentifier("buttonshape" + mode, "drawable",
							activity.getPackageName()));
			buttonUpdateInfo.setTextColor(activity
					.getResources()
					.getColor(
							activity.getResources().getIdentifier(
									"_" + mode + "text_colorf", "color",
									activity.getPackageName())));
		}


		// For these five icons the image content is swapped, not the background. setImageResource
		// replaces each ImageView's source with a drawable named by a prefix plus mode.
		ImageView imageViewMorurSettings=(ImageView) activity.findViewById(R.id.imageViewMorurSettings);
		ImageView imageViewMorurShare=(ImageView) activity.findViewById(R.id.imageViewMorurShare);
		ImageView imageViewMorurPlayer=(ImageView) activity.findViewById(R.id.imageViewMorurPlayer);
		ImageView imageViewMorurDownload=(ImageView) activity.findViewById(R.id.imageViewMorurDownload);
		ImageView imageViewMorurVolume=(ImageView) activity.findViewById(R.id.imageViewMorurVolume);

		// "setting" + mode supplies this icon, for mode 1 "setting1". A missing drawable gives id
		// 0 rather than an exception, and setImageResource(0) leaves the view with no image.
		if (imageViewMorurSettings != null)
			imageViewMorurSettings.setImageResource(activity.getResources()
					.getIdentifier("setting" + mode, "drawable",
							activity.getPackageName()));
		if (imageViewMorurShare != null)
			imageViewMorurShare.setImageResource(activity.getResources()
					.getIdentifier("share" + mode, "drawable",
							activity.getPackageName()));
		if (imageViewMorurPlayer != null)
			imageViewMorurPlayer.setImageResource(activity.getResources()
					.getIdentifier("player" + mode, "drawable",
							activity.getPackageName()));
		// The Download view gets the "matn" + mode image, and the Volume view below gets "help" +
		// mode. The drawable names do not match the view ids, so renaming a drawable must follow
		// this mapping, not the id.
		if (imageViewMorurDownload != null)
			imageViewMorurDownload.setImageResource(activity.getResources()
					.getIdentifier("matn" + mode, "drawable",
							activity.getPackageName()));
		if (imageViewMorurVolume != null)
			imageViewMorurVolume.setImageResource(activity.getResources()
					.getIdentifier("help" + mode, "drawable",
							activity.getPackageName()));
		
		// The five SafheAye icons reuse exactly the same drawable names as the SafheMorur icons,
		// so a theme supplies each icon once for both sets.
		ImageView imageViewAyeSettings=(ImageView) activity.findViewById(R.id.imageViewAyeSettings);
		ImageView imageViewAyeShare=(ImageView) activity.findViewById(R.id.imageViewAyeShare);
		ImageView imageViewAyePlayer=(ImageView) activity.findViewById(R.id.imageViewAyePlayer);
		ImageView imageViewAyeDownload=(ImageView) activity.findViewById(R.id.imageViewAyeDownload);
		ImageView imageViewAyeVolume=(ImageView) activity.findViewById(R.id.imageViewAyeVolume);
		

		if (imageViewAyeSettings != null)
		imageViewAyeSettings.setImageResource(activity.getResources()
				.getIdentifier("setting" + mode, "drawable",
						activity.getPackageName()));
		if (imageViewAyeShare != null)
			imageViewAyeShare.setImageResource(activity.getResources()
					.getIdentifier("share" + mode, "drawable",
							activity.getPackageName()));
		if (imageViewAyePlayer != null)
			imageViewAyePlayer.setImageResource(activity.getResources()
					.getIdentifier("player" + mode, "drawable",
							activity.getPackageName()));
		if (imageViewAyeDownload != null)
			imageViewAyeDownload.setImageResource(activity.getResources()
					.getIdentifier("matn" + mode, "drawable",
							activity.getPackageName()));
		if (imageViewAyeVolume != null)
			imageViewAyeVolume.setImageResource(activity.getResources()
					.getIdentifier("help" + mode, "drawable",
							activity.getPackageName()));
		
		// axax gets the "ax" + mode drawable as its background. Like the other guarded views, it
		// is skipped on screens that do not contain it.
		LinearLayout axax=(LinearLayout) activity.findViewById(R.id.axax);
		if(axax !=null)
			axax.setBackgroundResource(activity.getResources()
					.getIdentifier("ax" + mode, "drawable",
							activity.getPackageName()));

		// khatkhat and khatkhat2 share the "khat" + mode drawable, for mode 6 "khat6", each
		// applied only when its view exists.
		LinearLayout khatkhat=(LinearLayout) activity.findViewById(R.id.khatkhat);
		if(khatkhat !=null)
			khatkhat.setBackgroundResource(activity.getResources()
					.getIdentifier("khat" + mode, "drawable",
							activity.getPackageName()));
		
		LinearLayout khatkhat2=(LinearLayout) activity.findViewById(R.id.khatkhat2);
		if(khatkhat2 !=null)
			khatkhat2.setBackgroundResource(activity.getResources()
					.getIdentifier("khat" + mode, "drawable",
							activity.getPackageName()));

		}

}
