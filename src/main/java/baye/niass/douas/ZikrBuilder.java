/*
 * Turns a text identifier into a list of verse items and supplies the fixed menu of the main
 * screen. build first checks a static cache keyed by identifier. On a miss, getFileContent reads
 * the class-path resource resources/<identifier> and splits it into lines, and each non-blank
 * trimmed line becomes a ZikrPoeme. The filled list is cached, so later calls with the same
 * identifier return the same list object without reading the resource again. setupZikrList builds
 * a fresh list of seven menu entries on each call.
 */
package baye.niass.douas;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class ZikrBuilder {

	public static String SUMMARY = "\u062f\u064f\u0639\u064e\u0627\u0621\u064f";
	public static String VERS = "Vers";

	public static final String ACHKOUROUL_MOURIDA = "ACHKOUROUL_MOURIDA";
	public static final String YA_RABBI = "YA_RABBI";
	public static final String HASBI = "HASBI";
	public static final String WAZIFA = "WAZIFA";
	public static final String RABBAL_IBAADI = "RABBAL_IBAADI";
	public static final String QATM_OUVERTURE = "QATM_OUVERTURE";
	public static final String QATM_FERMETURE = "QATM_FERMETURE";

	/**
	 * Shared by every ZikrBuilder instance for the life of the process. A failed load stores
	 * nothing, so the next call tries the resource again.
	 */
	static Map<String, List<ZikrObject>> zikrsMap = new HashMap<String, List<ZikrObject>>();

	public List<ZikrObject> build(String zikrName) throws Exception {
		List<ZikrObject> zikrs = zikrsMap.get(zikrName);
		if (zikrs == null) {
			List<String> contents = getFileContent(zikrName);
			zikrs = new ArrayList<ZikrObject>();
			for (String line : contents) {
				// For the content "a\r\n  b \n\n", split gives ["a\r", "  b "], because trailing
				// empty strings are dropped. Trimming then strips the carriage return and the
				// spaces, giving two verses, a and b. Blank lines never become items.
				line = line.trim();
				if (line.trim().length() != 0) {
					zikrs.add(new ZikrPoeme(line));
				}
			}
			zikrsMap.put(zikrName, zikrs);
			Log.v(zikrName, zikrs.size() + " vers");
			return zikrs;
		} else
			return zikrs;
	}

	private List<String> getFileContent(String filename) throws Exception {
		String filePath = "resources/" + filename;
		InputStream is = getClass().getClassLoader().getResourceAsStream(
				filePath);
		// A missing resource becomes a checked Exception carrying the path, which ZikrActivity
		// shows as a toast.
		if (is == null)
			throw new Exception("File " + filePath + " not found !");

		try {
			// IOUtils.toString decodes with the platform default charset. Arrays.asList returns a
			// fixed-size list, which build only iterates.
			return Arrays.asList(IOUtils.toString(is).split("\n"));
		} catch (IOException e) {
			throw new RuntimeException("Error extraction données fichier "
					+ filename);
		} finally {
			// The finally block closes the stream on success and on failure. An IOException thrown
			// by close itself goes to the caller.
			is.close();
		}
	}

	public static List<ZikrObject> setupZikrList() {
		List<ZikrObject> zikrs = new ArrayList<ZikrObject>();
		// Each entry takes a display name, a description and one of the type constants above, in
		// that argument order. The list order is the on-screen order.
		zikrs.add(new ZikrObject("\u062f\u064f\u0639\u064e\u0627\u0621\u064f \u0628\u0650\u0627\u0633\u0652\u0645\u0650 \u0627\u0652\u0644\u0625\u0650\u0644\u064e\u0647\u0650",
				"\u0628\u0650\u0627\u0633\u0652\u0645\u0650 \u0627\u0652\u0644\u0625\u0650\u0644\u064e\u0647\u0650  \u0623\u064e\u0634\u0652\u0643\u064f\u0631\u064f \u0627\u0644\u0652\u0645\u064f\u0631\u0650\u064a\u062f\u064e\u0627 ", ACHKOUROUL_MOURIDA));
		zikrs.add(new ZikrObject("\u062f\u064f\u0639\u064e\u0627\u0621\u064f \u064a\u064e\u0627 \u0631\u064e\u0628\u0651\u0650 \u0628\u0650\u0627\u0644\u0630\u0651\u0627\u062a\u0650",
				"\u064a\u064e\u0627 \u0631\u064e\u0628\u0651\u0650 \u0628\u0650\u0627\u0644\u0630\u0651\u0627\u062a\u0650 \u0648\u064e \u0628\u0650\u0627\u0644\u0635\u0651\u0641\u064e\u0627\u062a\u0650 ", YA_RABBI));
		zikrs.add(new ZikrObject(
				"\u062f\u064f\u0639\u064e\u0627\u0621\u064f \u062d\u064e\u0633\u0652\u0628\u0650\u064a \u0627\u0644\u0652\u0645\u064f\u0647\u064e\u064a\u0652\u0645\u0650\u0646\u064f",
				 "\u062d\u064e\u0633\u0652\u0628\u0650\u064a \u0627\u0644\u0652\u0645\u064f\u0647\u064e\u064a\u0652\u0645\u0650\u0646\u064f \u0648\u064e \u062d\u064e\u0633\u0652\u064a\u0650\u064a \u0627\u0644\u0652\u0628\u064e\u0627\u0642\u0650\u064a " , HASBI));
		zikrs.add(new ZikrObject(
				"\u062f\u064f\u0639\u064e\u0627\u0621\u064f \u0627\u0644\u0652\u0648\u064e\u0638\u0650\u064a\u0641\u064e\u0629\u064f",
				"\u0627\u064e\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0623\u064e\u0646\u0652\u062a\u064e \u0627\u0652\u0644\u0623\u064e\u0648\u0651\u064e\u0644\u064f ", WAZIFA));
		zikrs.add(new ZikrObject(
				"\u062f\u064f\u0639\u064e\u0627\u0621\u064f \u0631\u064e\u0628\u0651\u064e \u0627\u0644\u0639\u0650\u0628\u0627\u062f\u0650",
				"\u0631\u064e\u0628\u0651\u064e \u0627\u0644\u0639\u0650\u0628\u0627\u062f\u0650 \u063a\u064e\u0627\u0641\u0631\u064e \u0627\u0644\u0630\u064f\u0646\u064f\u0648\u0628\u0650", RABBAL_IBAADI));
		zikrs.add(new ZikrObject("\u0645\u064e\u0642\u0652\u0635\u064e\u062f\u064f \u062a\u0650\u0644\u0627\u064e\u0648\u064e\u0629\u0650 \u0627\u0644\u0652\u0642\u064f\u0631\u0652\u0622\u0646\u0650",
				"\u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0625\u0650\u0646\u0651\u0650\u064a \u0646\u064e\u0648\u064e\u064a\u0652\u062a\u064f", QATM_OUVERTURE));
		zikrs.add(new ZikrObject("\u062f\u064f\u0639\u064e\u0627\u0621\u064f \u062e\u064e\u062a\u0652\u0645\u0650 \u0627\u0644\u0652\u0642\u064f\u0631\u0652\u0622\u0646",
				"\u0635\u064e\u062f\u064e\u0642\u064e \u0627\u0644\u0644\u0647\u064f \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645\u064f", QATM_FERMETURE));
		return zikrs;
	}
}
