/*
 * Shows the splash layout without a title bar, then, after SPLASH_TIME on the main looper, starts
 * Main and finishes itself.
 */
package baye.niass.douas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

/**
 * Le lanceur : affiche l'écran d'accueil, puis ouvre Main.
 */
public class Splash extends Activity {

	/**
	 * Delay in milliseconds. MainTest expects Splash to still be up after one second and gone
	 * after three.
	 */
	static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(Splash.this, Main.class));
				// Finishing means Back from Main does not return to the splash.
				finish();
			}
		}, SPLASH_TIME);
	}
}
