/*
 * Holds a temperature value with its unit and converts between units by changing the object
 * itself, going through Celsius each time.
 */
package app.thermal;

public class Temperature {

	public float value;
	public TemperatureUnit unit;

	public Temperature(float value, TemperatureUnit unit){
		this.value = value;
		this.unit = unit;
	}

	public String format(){
		// Truncates toward zero and adds the degree sign: 36.9 °C gives "36°".
		return ((int) value) + unit.degree;
	}

	/**
	 * Changes this object and returns it; 98.6 °F becomes (98.6 - 32) / 1.8 = 37 °C.
	 */
	public Temperature toCelsius(){
		if (unit == TemperatureUnit.Celsius) {
			return this;
		}
		if (unit == TemperatureUnit.Fahrenheit) {
			value = (value - 32) / 1.8f;
		} else if (unit == TemperatureUnit.Kelvin) {
			value = value - 273.15f;
		}  else {
			// Also reached when unit is null.
			throw new IllegalStateException("new unit?");
		}
		unit = TemperatureUnit.Celsius;
		return this;
	}

	/** convert this temperature to the given unit in place */
	public Temperature convertTo(TemperatureUnit newUnit) {
		if (newUnit == null) {
			return null;
		} else if (TemperatureUnit.Celsius.equals(newUnit)) {
			return toCelsius();
		} else if (TemperatureUnit.Fahrenheit.equals(newUnit)) {
			// Converts through Celsius: 300 K becomes 26.85 °C, then 26.85 * 1.8 + 32 = 80.33 °F.
			if (unit != TemperatureUnit.Fahrenheit) {
				toCelsius();
				value = value * 1.8f  + 32f;
				unit = TemperatureUnit.Fahrenheit;
			}
			return this;
		} else if (TemperatureUnit.Kelvin.equals(newUnit)) {
			if (unit != TemperatureUnit.Kelvin) {
				toCelsius();
				value = value + 273.15f;
				unit = TemperatureUnit.Kelvin;
			}
			return this;
		} else {
			throw new IllegalStateException("new unit?");
		}
	}
}
