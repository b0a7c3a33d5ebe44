/*
 * Joins Arabic letters into connected presentation forms with ICU's ArabicShaping, and rethrows
 * its checked exception as an unchecked one.
 */
package baye.niass.douas.utils;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Joins Arabic letters into their presentation forms for display.
 */
public class ArabicUtilities {

	/**
	 * One shaper shared by all calls, set to shape letters only.
	 */
	private static final ArabicShaping SHAPING = new ArabicShaping(
			ArabicShaping.LETTERS_SHAPE);

	public static String reshapeSentence(String sentence) {
		try {
			return SHAPING.shape(sentence);
		} catch (ArabicShapingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
