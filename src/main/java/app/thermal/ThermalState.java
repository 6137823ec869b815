/*
 * Maps a temperature to one of four states, converting it to Celsius in place first, so the
 * caller's object is changed.
 */
package app.thermal;

public enum ThermalState {
	
	State1, State2, State3, State4;

	public static ThermalState fromTemperature(Temperature tp) {
		if (tp == null) {
			return State4;
		}
		tp.toCelsius();
		final int ta = (int) tp.value;
		// The value is truncated first, so 45.7 gives 45 and State2; 10 or below, 90 or above, and
		// null all give State4.
		if (10 < ta && ta < 42) {
			return State1;
		} else if (42 <= ta && ta < 50) {
			return State2;
		} else if (50 <= ta && ta < 90) {
			return State3;
		}
		return State4;
	}

}
