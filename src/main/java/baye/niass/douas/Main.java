package baye.niass.douas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import baye.niass.douas.utils.ArabicUtilities;
import baye.niass.douas.utils.Farsi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One activity class serves both list levels: the top list comes from ZikrBuilder.setupZikrList,
 * and a sub-menu level receives its list and heading through intent extras.
 */
public class Main extends Activity implements AdapterView.OnItemClickListener,
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Request code for the settings screen; onActivityResult matches on it to re-read the text
	 * sizes.
	 */
	static final int RESULT_SETTINGS = 1;

	/**
	 * Liste les différentes zikr, et qaciida
	 */
	List<ZikrObject> zikrs;

	/**
	 * Le résumé de la page courante
	 */
	String summary = ZikrBuilder.SUMMARY;

	/**
	 * Le nom du zikr ou qaciida sélectionné(e)
	 */
	static String ZIKR_TYPE;

	/**
	 * Nom du sous zikr ou de la qaciida sélectionné(e)
	 */
	static String SUB_ZIKR_TYPE;

	ListView lv;
	MyAdapter adapter;
	/**
	 * Set by showSettings and read by the adapter each time a row is bound.
	 */
	float nameTextSize, descTextSize;
	/**
	 * Used when prefTextSize is unset; the stored value must parse as a float.
	 */
	static String DEFAULT_SIZE = "30";

	TextView summaryTv;
	Typeface tf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* Pas de barre de titre pour l'activité */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		// The font must be loaded before setupSummary, which applies it to the heading.
		tf = Farsi.GetFarsiFont(this);
		summaryTv = findViewById(R.id.textView1);
		/* Adjustements */
		setupSummary(summary);

		/* Variable utilisé si on appui sur un S/ZIKR on passe à la même classe */
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getBoolean("subMenu")) {
			// In sub-menu mode the list and heading come from the extras, replacing the default
			// heading set just above.
			zikrs = (ArrayList<ZikrObject>) getIntent().getExtras()
					.getSerializable("subZikrs");
			summary = getIntent().getExtras().getString("summary");

			/* Ajustements */
			setupSummary(summary);
		} else
			zikrs = ZikrBuilder.setupZikrList();

		lv = findViewById(R.id.listView1);

		// Must run before the adapter binds any row, because getView reads the sizes set here.
		showSettings();

		adapter = new MyAdapter(this, zikrs);
		lv.setAdapter(adapter);
		/* Capte à chaque clic une position appelée 'position' */
		lv.setOnItemClickListener(this);
	}

	/**
	 * Shapes the Arabic text for display and applies the same font as the list rows.
	 */
	private void setupSummary(String summary) {
		summaryTv.setText(ArabicUtilities.reshapeSentence(summary));
		summaryTv.setTypeface(tf);
		summaryTv.setGravity(Gravity.CENTER);
	}

	/**
	 * Any preference change closes this screen and restarts from Splash, so everything is rebuilt
	 * with the new values.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		finish();
		Intent screenToBeShown = new Intent(this, Splash.class);
		startActivity(screenToBeShown);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case RESULT_SETTINGS:
			showSettings();
			break;

		}

	}

	private void showSettings() {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// With the default "30": names 39, descriptions 30, heading 45. A non-numeric value throws
		// NumberFormatException.
		float tmpSize = Float.parseFloat(sharedPrefs.getString("prefTextSize",
				DEFAULT_SIZE));
		nameTextSize = (float) (tmpSize + tmpSize * 0.3);
		descTextSize = tmpSize;
		summaryTv.setTextSize((float) (tmpSize + tmpSize * 0.5));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Kept until onDestroy, so a change made in the settings screen opened from here is heard.
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);
	}

	private void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

	}

	/**
	 * An entry marked as a sub zikr opens another Main with its name as heading; any other entry
	 * opens ZikrActivity with its type as the file key.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		/* Récup du bon zikr dans la liste selon la bonne position */
		ZikrObject zikr = this.zikrs.get(position);

		/* Vérif de la validité ZIKR */
		if (zikr != null) {
			List<ZikrObject> subZikrs = new ArrayList<ZikrObject>();

			try {
				Bundle bundle = new Bundle();
				/* On Appel la page secondaire */
				if (zikr.isSubZikr()) {
					// The field is also updated, so this screen's summary becomes the chosen name.
					summary = zikr.name;
					bundle.putString("summary", summary);
					bundle.putBoolean("subMenu", true);
					bundle.putSerializable("subZikrs",
							(Serializable) subZikrs);
					Intent intent = new Intent(this, Main.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					/* On passe à la troisième page de poèmes */
					bundle.putString("zikrType", zikr.getType());
					Intent intent = new Intent(this, ZikrActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				toast("pb appel seconde activite");
			}

		} else
			toast("pb recupÃ©ration zikr dans la liste");

	}

	/**
	 * Adaptateur d'affichage de la liste de choix
	 */

	public class MyAdapter extends BaseAdapter {

		private LayoutInflater myInflater;
		private List<ZikrObject> zikrs;

		public MyAdapter(Context c, List<ZikrObject> zikrs) {
			this.myInflater = LayoutInflater.from(c); // encapsule le context
			this.zikrs = zikrs;
		}

		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return zikrs.size();
		}

		@Override
		public Object getItem(int pos) {
			return zikrs.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			/*
			 * ConvertView Vue d'un seul element dans la liste afin d'eviter de
			 * recreer la liste Notre adapaturteur etend BaseAdapter
			 */
			ViewHolder holder;

			if (convertView == null) {
				/* view.inflate fait transformer un fichier xml en view */
				convertView = myInflater.inflate(R.layout.main_item, null);
				holder = new ViewHolder();
				holder.name = convertView.findViewById(R.id.tv_name);
				holder.desc = convertView.findViewById(R.id.tv_desc);

				// The holder is stored in the tag so that recycled rows skip findViewById.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Numbering is 1-based, and the prefix is shaped together with the name as one string.
			String stringPosition = String.valueOf(pos + 1) + ". ";
			holder.name.setText(ArabicUtilities.reshapeSentence(stringPosition
					+ zikrs.get(pos).name));
			holder.name.setTextSize(nameTextSize);
			holder.name.setTypeface(tf);

			holder.desc.setText(ArabicUtilities
					.reshapeSentence(zikrs.get(pos).description));
			holder.desc.setTextSize(descTextSize);
			holder.desc.setTypeface(tf);

			return convertView;
		}

		public class ViewHolder {
			TextView name;
			TextView desc;
		}
	}
}
