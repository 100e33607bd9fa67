/*
 * Holds one ConnectivityManager in a mutable static field, which is null until assigned.
 */
package shared.app;

import android.net.ConnectivityManager;

public class ConnectivityHolder {

	public static ConnectivityManager connectivityManager;
}
