/*
 * Works on packed ARGB color ints. It can scale the alpha channel, or blend two colors channel by
 * channel through linear interpolation.
 */
package shared.widget.theme.util;

import android.graphics.Color;

public class ColorUtils {

	public static int modifyAlpha(int color, float alpham) {
		// An alpha of 255 with a factor of 0.5 gives round(127.5) = 128. A result above 255 loses
		// its high bits in the shift.
		int alpha = Math.round(Color.alpha(color) * alpham);
		return alpha << 24 | (color & 0x00FFFFFF);
	}

	public static int blendColors(int color1, int color2, float ratio) {
		// Equal colors, or a ratio of exactly 0 or 1, return an input unchanged. Blending opaque
		// red and opaque blue at 0.5 gives red and blue components of round(127.5) = 128 each.
		if (color1 == color2)
			return color2;
		else if (ratio == 0f)
			return color1;
		else if (ratio == 1f)
			return color2;
		else
			return Color.argb(
					blendComponent(Color.alpha(color1), Color.alpha(color2),
							ratio), blendComponent(Color.red(color1),
							Color.red(color2), ratio),
					blendComponent(Color.green(color1), Color.green(color2),
							ratio), blendComponent(Color.blue(color1),
							Color.blue(color2), ratio));
	}

	private static int blendComponent(int color1, int color2, float ratio) {
		return Math.round(color1 + (color2 - color1) * ratio);
	}
}
