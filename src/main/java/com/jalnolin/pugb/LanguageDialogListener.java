/*
 * Handles a row chosen in the language dialog. It reads the checked position, sets the shown
 * language label, picks a locale code and a bundled font for that position, saves the position and
 * name to preferences, switches the app's locale and restarts the launch screen. Positions 1 to 11
 * map to Indian languages with country IN, and any other position, including 0, gives English with
 * country US. The font and the name go into static AppConfig fields shared across the app.
 */
package com.jalnolin.pugb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.widget.ListView;

import app.session.AppConfig;

import java.util.Locale;

class LanguageDialogListener implements DialogInterface.OnClickListener {
	
	final LanguageButtonListener listener;
	
	LanguageDialogListener(LanguageButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final AlertDialog alert = (AlertDialog) dialog;
		ListView list = alert.getListView();
		
		// The checked position indexes languageNames directly, so the dialog rows and that array
		// must be in the same order; a position of -1, meaning nothing is checked, would throw an
		// index error.
		String language = LaunchScreen.languageNames[list.getCheckedItemPosition()];
		LaunchScreen.languagePickedText.setText(language);
		String lang = null;
		// Country defaults to IN, and only the English branch changes it.
		String COUNTRY = "IN";
		
		// Example: position 3 gives lang "gu", locale gu_IN and the Gujarati font loaded from
		// assets.
		if (list.getCheckedItemPosition() == 1) {
			AppConfig.cacheKey = language;
			lang = "hi";
			AppConfig.typeface = Typeface.createFromAsset(listener.screen.getAssets(), "fonts/Devanagari.ttf");
		} else if (list.getCheckedItemPosition() == 2) {
			AppConfig.cacheKey = language;
			lang = "bn";
			AppConfig.typeface = Typeface.createFromAsset(listener.screen.getAssets(), "fonts/Bengali.ttf");
		} else if (list.getCheckedItemPosition() == 3) {
			AppConfig.cacheKey = language;
			lang = "gu";
			AppConfig.typeface = Typeface.createFromAsset(listener.screen.getAssets(), "fonts/Gujarati.ttf");
		} else if (list.getCheckedItemPosition() == 4) {
			AppConfig.cacheKey = language;
			lang = "ml";
			AppConfig.typeface = Typeface.createFromAsset(listener.screen.getAssets(), "fonts/Malayalam.ttf");
		} else if (list.getCheckedItemPosition() == 5) {
			AppConfig.cacheKey = language;
			lang = "te";
			AppConfig.typeface = Typeface.createFromAsset(listener.screen.getAssets(), "fonts/Telugu.ttf");
		} else if (list.getCheckedItemPosition() == 6) {
			AppConfig.cacheKey = language;
			lang = "as";
			AppConfig.typeface = Typeface.createFromAsset(listener.screen.getAssets(), "fonts/Assamese.ttf");
		} else if (list.getCheckedItemPosition() == 7) {
			AppConfig.cacheKey = language;
			lang = "pa";
			AppConfig.typeface = Typeface.createFromAsset(listener.screen.getAssets(), "fonts/Punjabi.ttf");
		} else if (list.getCheckedItemPosition() == 8) {
			AppConfig.cacheKey = language;
			lang = "ta";
			AppConfig.typeface = Typeface.createFromAsset(listener.screen.getAssets(), "fonts/Tamil.ttf");
		} else if (list.getCheckedItemPosition() == 9) {
			AppConfig.cacheKey = language;
			lang = "or";
			AppConfig.typeface = Typeface.createFromAsset(listener.screen.getAssets(), "fonts/Oriya.ttf");
		} else if (list.getCheckedItemPosition() == 10) {
			AppConfig.cacheKey = language;
			lang = "mr";
			AppConfig.typeface = Typeface.createFromAsset(listener.screen.getAssets(), "fonts/Marathi.ttf");
		} else if (list.getCheckedItemPosition() == 11) {
			AppConfig.cacheKey = language;
			lang = "kn";
			AppConfig.typeface = Typeface.createFromAsset(listener.screen.getAssets(), "fonts/Kannada.ttf");
		} else {
			AppConfig.cacheKey = language;
			lang = "en";
			COUNTRY = "US";
			AppConfig.typeface = Typeface.createFromAsset(listener.screen.getAssets(), "fonts/Sansation-Regular.ttf");
		}
		
		// The position is stored as a string, for example "3", next to the display name, so both
		// are kept under LANG_KEY and LANG_VALUE across restarts.
		LaunchScreen.langKey = String.valueOf(list.getCheckedItemPosition());
		LaunchScreen.langValue = language;
		
		SharedPreferences.Editor editor = listener.screen.prefs.edit();
		editor.putString("LANG_KEY", LaunchScreen.langKey);
		editor.putString("LANG_VALUE", LaunchScreen.langValue);
		// commit writes synchronously, so both values are persisted before the locale switch and
		// restartScreen run.
		editor.commit();
		
		// Apply the chosen locale to the app resources
		Locale locale = new Locale(lang, COUNTRY);
		// Setting the JVM default locale as well as the resource configuration makes
		// locale-sensitive formatting follow the choice too.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// Only the base context's resources are updated; views already inflated keep their old
		// text, which is why restartScreen is called next.
		listener.screen.getBaseContext().getResources().updateConfiguration(config, listener.screen.getBaseContext().getResources().getDisplayMetrics());
		
		listener.screen.restartScreen();
	}
	
}
