/*
 * Tests ZikrActivity as it is reached from Main's rows: the verse it shows, keeping that verse
 * across recreate, reading the text size back after settings, and handling a key with no file.
 * openRow clicks a Main row, checks that the click targets ZikrActivity and builds it from that
 * intent. firstVerse asserts the verse list holds exactly one entry and returns that row's text
 * view.
 */
package baye.niass.douas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import baye.niass.douas.utils.ArabicUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZikrActivityTest {

	/**
	 * Expected text of the only verse behind row 3, before the "1. " prefix and reshaping.
	 */
	static final String WAZIFA_LINE = "\u0627\u064e\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0623\u064e\u0646\u0652\u062a\u064e \u0627\u0652\u0644\u0623\u064e\u0648\u0651\u064e\u0644\u064f";

	static ActivityController<ZikrActivity> openRow(int position) {
		Main main = Robolectric.setupActivity(Main.class);
		ListView lv = main.findViewById(R.id.listView1);
		// Positions count from 0, so openRow(3) opens the fourth row.
		shadowOf(lv).performItemClick(position);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ZikrActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ZikrActivity.class, intent).setup();
	}

	static TextView firstVerse(Activity activity) {
		ListView lv = activity.findViewById(R.id.lvZikr);
		assertEquals(1, lv.getAdapter().getCount());
		return lv.getChildAt(0).findViewById(R.id.tv_item_name);
	}

	@Test
	public void rowOpensItsVersesAndKeepsThemOnRotation() {
		ActivityController<ZikrActivity> controller = openRow(3);
		TextView verse = firstVerse(controller.get());
		assertEquals(ArabicUtilities.reshapeSentence("1. " + WAZIFA_LINE), verse.getText().toString());
		// With default preferences, verse rows are 22 pixels.
		assertEquals(22, verse.getTextSize(), 0.01);

		// Recreating destroys and rebuilds the activity. The verse must still be listed
		// afterwards.
		controller.recreate();
		assertEquals(ArabicUtilities.reshapeSentence("1. " + WAZIFA_LINE),
				firstVerse(controller.get()).getText().toString());
	}

	@Test
	public void settingsFromTheVerseScreenAreReadBack() {
		ZikrActivity zikr = openRow(3).get();
		shadowOf(zikr).clickMenuItem(R.id.menu_settings);
		Intent toSettings = shadowOf(zikr).getNextStartedActivityForResult().intent;
		assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());

		// The preference is written directly instead of through the SettingsActivity screen.
		PreferenceManager.getDefaultSharedPreferences(zikr).edit()
				.putString("prefTextSize", "26").commit();
		// Even a cancelled result from settings must make the activity apply the stored size.
		shadowOf(zikr).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
		// Runs anything the result handler posted before the size is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(26, firstVerse(zikr).getTextSize(), 0.01);
	}

	@Test
	public void aTypeWithoutVersesShowsAnEmptyListAndAToast() {
		// build throws for this key, as ZikrBuilderTest shows. The activity must catch that, show
		// a toast naming the key and list nothing.
		Intent intent = new Intent().putExtra("zikrType", "NO_SUCH_KEY");
		ZikrActivity zikr = Robolectric.buildActivity(ZikrActivity.class, intent).setup().get();
		assertEquals(0, ((ListView) zikr.findViewById(R.id.lvZikr)).getAdapter().getCount());
		assertEquals("Error getting zikr: NO_SUCH_KEY", ShadowToast.getTextOfLatestToast());
	}
}
