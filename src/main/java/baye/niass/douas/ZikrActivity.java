/*
 * Shows the numbered verses of one text chosen on the main screen. onCreate takes the text type
 * from the saved state or the launching intent, reads the text-size setting, and asks ZikrBuilder
 * for the verse list. It then hands that list to MyAdapter, which reshapes each line and draws it
 * in the Farsi typeface at the configured size. The preference listener is registered in onResume
 * and removed in onPause, so a setting change rebuilds the adapter only while the screen is
 * visible.
 */
package baye.niass.douas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import baye.niass.douas.utils.ArabicUtilities;
import baye.niass.douas.utils.Farsi;

import java.util.ArrayList;
import java.util.List;

public class ZikrActivity extends Activity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Le tableau des zikr, et qaciida
	 */
	List<ZikrObject> zikrs;

	ListView lv;
	Intent intent;
	Integer position;
	String zikrType;
	Bundle savedInstanceState;
	SharedPreferences sharedPrefs;
	MyAdapter adapter;

	int nameTextSize, descTextSize;
	static final int RESULT_SETTINGS = 1;
	static String DEFAULT_SIZE = "22";
	Typeface tf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zikr);

		/* Récupération du contexte sauvegardé ou de l'intent */
		if (savedInstanceState != null) {
			// getInt reads back the Integer that onSaveInstanceState stored. The saved state is
			// checked first, so a recreated screen reopens the same text.
			this.position = savedInstanceState.getInt("position");
			this.zikrType = savedInstanceState.getString("zikrType");

		} else {
			// Main puts only zikrType in the extras, so getInt returns its default of 0 for
			// position here.
			this.position = getIntent().getExtras().getInt("position");
			this.zikrType = getIntent().getExtras().getString("zikrType");
		}
		this.intent = getIntent();

		/* Get settings */
		showSettings();

		/* Get array of strings in Arabic */
		ZikrBuilder builder = new ZikrBuilder();
		try {
			// Failures are logged and shown as a toast over an empty list, not rethrown.
			this.zikrs = builder.build(this.zikrType);
		} catch (Exception e) {
			// An empty list keeps the adapter valid, so the screen still opens, with zero rows.
			this.zikrs = new ArrayList<ZikrObject>();
			Toast.makeText(this, "Error getting zikr: " + zikrType,
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

		/* ListView et Adapter */
		lv = findViewById(R.id.lvZikr);
		adapter = new MyAdapter(this, this.zikrs);
		lv.setAdapter(adapter);
		// tf is read only when rows are drawn in getView, which happens after onCreate returns, so
		// setting it after setAdapter still reaches the first rows.
		tf = Farsi.GetFarsiFont(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		lv = findViewById(R.id.lvZikr);
		// A new adapter over the same list makes every row redraw with the current size and
		// typeface fields.
		adapter = new MyAdapter(this, this.zikrs);
		lv.setAdapter(adapter);
		tf = Farsi.GetFarsiFont(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_settings:
			Intent i = new Intent(this, SettingsActivity.class);
			startActivityForResult(i, RESULT_SETTINGS);
			break;
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case RESULT_SETTINGS:
			showSettings();
			break;

		}

	}

	private void showSettings() {
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Only nameTextSize comes from the setting. The stored string must parse as an integer, or
		// Integer.parseInt throws NumberFormatException. With no stored value the size is 22.
		nameTextSize = Integer.parseInt(sharedPrefs.getString("prefTextSize",
				DEFAULT_SIZE));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Both values are read back in onCreate when the activity is recreated.
		outState.putSerializable("position", position);
		outState.putSerializable("zikrType", zikrType);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// sharedPrefs is non-null here only because onCreate calls showSettings before onResume
		// runs.
		sharedPrefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	private void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public class MyAdapter extends BaseAdapter {

		private LayoutInflater myInflater;
		private List<ZikrObject> zikrs;

		/**
		 * Permet de recupérer la position de l'élément à partir du son nom
		 * (recherche linéaire), -1 si absent
		 */
		public int getPosByName(String name) {
			// i starts at -1 and is raised before each test, so it equals the item's index. For
			// names [A, B], a search for B returns 1 and an absent name returns -1. A null getName
			// result would throw on equals.
			int i = -1;
			for (ZikrObject zikr : zikrs) {
				i++;
				if (zikr.getName().equals(name)) {
					return i;
				}
			}
			return -1;
		}

		public MyAdapter(Context c, List<ZikrObject> zikrs) {
			this.myInflater = LayoutInflater.from(c); // encapsule le context
			this.zikrs = zikrs;
		}

		public int getCount() {
			return zikrs.size();
		}

		public Object getItem(int pos) {
			return zikrs.get(pos);
		}

		public long getItemId(int pos) {
			return pos;
		}

		public View getView(int pos, View convertView, ViewGroup parent) {
			/*
			 * ConvertView Vue d'un seul element dans la liste afin d'eviter de
			 * recreer la liste Notre adapaturteur etend BaseAdapter
			 */
			ViewHolder holder;

			if (convertView == null) {
				/* view.inflate fait transformer un fichier xml en view */
				convertView = myInflater.inflate(R.layout.zikr_item, null);
				holder = new ViewHolder();
				holder.name = convertView
						.findViewById(R.id.tv_item_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Numbering starts at 1, so position 0 shows as "1. " before the verse. The prefix is
			// reshaped together with the text.
			String stringPosition = String.valueOf(pos + 1) + ". ";
			holder.name.setText(ArabicUtilities.reshapeSentence(stringPosition
					+ zikrs.get(pos).name));
			// The size is whatever the last showSettings call stored.
			holder.name.setTextSize(nameTextSize);
			holder.name.setTypeface(tf);

			return convertView;
		}

		public class ViewHolder {
			TextView name;
			TextView desc;
		}
	}
}
