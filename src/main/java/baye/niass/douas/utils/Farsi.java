package baye.niass.douas.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The Arabic font of every heading and row, loaded from the assets.
 */
public class Farsi {

	private static final String FONT = "fonts/DejaVuSans.ttf";

	public static Typeface GetFarsiFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), FONT);
	}
}
