/*
 * Robolectric tests of three paths: launch through Splash into Main's list, the settings change
 * that restarts the app, and sub-menu navigation from an intent. startApp moves the main looper
 * clock past Splash's delayed runnable, then builds Main from the intent Splash started. row reads
 * a TextView from a laid-out list child. assertRowSizes compares the first row's name and
 * description sizes and the heading size in pixels, with a 0.01 tolerance.
 */
package baye.niass.douas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import baye.niass.douas.utils.ArabicUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Takes the next queued intent the activity started, or null if it started none.
	 */
	static Intent startedFrom(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Starts Splash as the launcher does and returns the Main it opens. */
	static Main startApp() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertEquals("Douas", ((TextView) content.getChildAt(0)).getText().toString());
		// One second is under SPLASH_TIME (2000 ms), so the delayed runnable has not run and
		// Splash must still be open.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(splash.isFinishing());
		// Two more seconds pass the 2000 ms mark, so the runnable has started Main and finished
		// Splash.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent intent = startedFrom(splash);
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		return Robolectric.buildActivity(Main.class, intent).setup().get();
	}

	/**
	 * pos indexes the laid-out child views, so it only reaches rows that are currently drawn.
	 */
	static TextView row(ListView lv, int pos, int id) {
		return lv.getChildAt(pos).findViewById(id);
	}

	static void assertRowSizes(Main main, float name, float desc, float heading) {
		ListView lv = main.findViewById(R.id.listView1);
		assertEquals(name, row(lv, 0, R.id.tv_name).getTextSize(), 0.01);
		assertEquals(desc, row(lv, 0, R.id.tv_desc).getTextSize(), 0.01);
		assertEquals(heading, main.summaryTv.getTextSize(), 0.01);
	}

	@Test
	public void startShowsSplashThenTheNumberedShapedList() {
		Main main = startApp();
		List<ZikrObject> zikrs = ZikrBuilder.setupZikrList();
		ListView lv = main.findViewById(R.id.listView1);
		// All 7 entries from ZikrBuilder.setupZikrList are listed.
		assertEquals(7, lv.getAdapter().getCount());
		assertEquals(ArabicUtilities.reshapeSentence(ZikrBuilder.SUMMARY),
				main.summaryTv.getText().toString());
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView name = row(lv, i, R.id.tv_name);
			// Rows are numbered from 1 with a "n. " prefix added before reshaping. For example,
			// the first row shapes "1. " plus its name.
			String plain = (i + 1) + ". " + zikrs.get(i).name;
			assertEquals(ArabicUtilities.reshapeSentence(plain), name.getText().toString());
			// Reshaping has to change the text, so this fails if the row shows the plain string.
			assertNotEquals(plain, name.getText().toString());
			assertEquals(ArabicUtilities.reshapeSentence(zikrs.get(i).description),
					row(lv, i, R.id.tv_desc).getText().toString());
			assertSame(main.tf, name.getTypeface());
		}
		assertNotNull(main.tf);
		assertSame(main.tf, main.summaryTv.getTypeface());
		// The figures fit names at 1.3 times and headings at 1.5 times the description size: 30
		// gives 39 and 45, and 18 gives 23.4 and 27.
		assertRowSizes(main, 39, 30, 45);
	}

	@Test
	public void changedSizeRestartsFromSplashWithTheNewSize() {
		// Main is built directly here, without passing through Splash.
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		Intent toSettings = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());
		// Pause and stop Main the way an activity covering it would.
		controller.pause().stop();

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings)
				.setup().get();
		ListPreference size = (ListPreference) settings.findPreference("prefTextSize");
		assertArrayEquals(new CharSequence[] { "18", "22", "26", "30" }, size.getEntryValues());
		// Setting the value alone must finish Main and start Splash, without returning from
		// Settings first.
		size.setValue("18");

		assertTrue(main.isFinishing());
		assertEquals(Splash.class.getName(), startedFrom(main).getComponent().getClassName());
		// The rebuilt Main reads the new size of 18.
		assertRowSizes(startApp(), 23.4f, 18, 27);
	}

	@Test
	public void subMenuShowsTheGivenListUnderTheGivenHeading() {
		ArrayList<ZikrObject> subZikrs = new ArrayList<ZikrObject>();
		// The first entry has a file key. The second has a null type, so it counts as a sub-menu
		// heading.
		subZikrs.add(new ZikrObject("\u0623", "\u0628", ZikrBuilder.HASBI));
		subZikrs.add(new ZikrObject("\u062f", "\u0647", null));
		Intent intent = new Intent().putExtra("subMenu", true)
				.putExtra("subZikrs", subZikrs).putExtra("summary", "\u062c\u0645");
		Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		ListView lv = main.findViewById(R.id.listView1);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals(ArabicUtilities.reshapeSentence("1. \u0623"),
				row(lv, 0, R.id.tv_name).getText().toString());
		assertEquals(ArabicUtilities.reshapeSentence("\u062c\u0645"),
				main.summaryTv.getText().toString());

		// Clicking the null-type row starts another Main. It shows no entries and uses the clicked
		// name as its heading.
		shadowOf(lv).performItemClick(1);
		Main sub = Robolectric.buildActivity(Main.class, startedFrom(main)).setup().get();
		assertEquals(0, ((ListView) sub.findViewById(R.id.listView1)).getAdapter().getCount());
		assertEquals(ArabicUtilities.reshapeSentence("\u062f"), sub.summaryTv.getText().toString());
	}
}
