/*
 * Resolves theme color attributes to color ints. It uses the framework attribute on API 21 and
 * newer and the app's AttrRes attribute on older releases, and falls back to the caller's default
 * when the theme cannot supply a color. It also reads attribute types from a TypedArray on any
 * release and converts dp to pixels.
 */
package shared.widget.theme.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;

import app.res.AttrRes;

public class ThemeUtils {

	/**
	 * Scratch value reused by every resolveThemeColor call, without any locking.
	 */
	private static TypedValue tmpTypedValue;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int resolveColorControlActivated(Context context,
			int defaultValue) {
		return resolveThemeColor(context,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? android.R.attr.colorControlActivated
						: AttrRes.colorControlActivated, defaultValue);
	}

	private static int resolveThemeColor(Context context, int attributeId,
			int defaultValue) {
		if (tmpTypedValue == null) {
			tmpTypedValue = new TypedValue();
		}
		try {
			Resources.Theme theme = context.getTheme();
			if (theme != null
					&& theme.resolveAttribute(attributeId, tmpTypedValue,
							true)) {
				// Inline integer values such as color literals are returned directly. A string
				// value points at a resource and is looked up through its resourceId with
				// getColor.
				if (tmpTypedValue.type >= TypedValue.TYPE_FIRST_INT
						&& tmpTypedValue.type <= TypedValue.TYPE_LAST_INT) {
					return tmpTypedValue.data;
				} else if (tmpTypedValue.type == TypedValue.TYPE_STRING) {
					return context.getResources().getColor(
							tmpTypedValue.resourceId);
				}
			}
		} catch (Exception ignored) {
		}
		// Reached when the theme is null, the attribute is unresolved, the type is neither integer
		// nor string, or a lookup throws.
		return defaultValue;
	}

	public static int getAttrType(TypedArray typedArray, int index) {
		if (Build.VERSION.SDK_INT >= 21) {
			return typedArray.getType(index);
		} else {
			// peekValue stands in for getType below API 21. A missing value returns 0, which is
			// TypedValue.TYPE_NULL.
			TypedValue value = typedArray.peekValue(index);
			return value == null ? 0 : value.type;
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int resolveColorControlHighlight(Context context,
			int defaultValue) {
		return resolveThemeColor(context,
				Build.VERSION.SDK_INT >= 21 ? android.R.attr.colorControlHighlight
						: AttrRes.colorControlHighlight, defaultValue);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int resolveColorControlNormal(Context context,
			int defaultValue) {
		return resolveThemeColor(context,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? android.R.attr.colorControlNormal
						: AttrRes.colorControlNormal, defaultValue);
	}

	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel, so 3 dp at density 1.5 gives
		// 4.5 + 0.5, which is 5.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics()) + 0.5f);
	}
}
