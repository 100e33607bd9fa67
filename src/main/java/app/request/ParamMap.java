/*
 * Holds string request parameters by name. putValue replaces any earlier value for the same key,
 * and getValue casts the stored object back to String, giving null for an absent key.
 */
package app.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

@SuppressWarnings("serial")
public class ParamMap implements Serializable {

	private HashMap<String, Object> values;
	private boolean modified = false;

	public ParamMap() {
		values = new HashMap<String, Object>();
	}

	public String getValue(String key) {
		return (String) values.get(key);
	}

	/**
	 * Returns the map's live key set, so iterating it while putting new keys fails.
	 */
	public Set<String> keys() {
		return values.keySet();
	}

	public void putValue(String key, String value) {
		values.put(key, value);
	}

	@Override
	public String toString() {
		return values.toString();
	}

}
