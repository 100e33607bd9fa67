/*
 * Loads typefaces and caches those read from app assets, so each "asset:"-prefixed name is created
 * only once. Other names go to Typeface.create with the requested style.
 */
package shared.widget.theme.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceUtils {
	private static final HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	public static Typeface loadTypeface(Context context, String textFontName,
			int textStyle) {
		// Asset fonts ignore textStyle. A failed load returns Typeface.DEFAULT without caching, so
		// the next call tries again.
		if (textFontName != null && textFontName.startsWith("asset:")) {
			synchronized (typefaceCache) {
				try {
					if (!typefaceCache.containsKey(textFontName)) {
						Typeface t = Typeface.createFromAsset(
								context.getAssets(),
								textFontName.substring("asset:".length()));
						typefaceCache.put(textFontName, t);
						return t;
					}
				} catch (Exception e) {
					return Typeface.DEFAULT;
				}
				return typefaceCache.get(textFontName);
			}
		}
		return Typeface.create(textFontName, textStyle);
	}
}
