/*
 * Lists three temperature units, each with a label and the degree sign that Temperature.format
 * appends.
 */
package app.thermal;

public enum TemperatureUnit {

	Celsius("°C", "°"), Fahrenheit("°F", "°"), Kelvin("°K", "°") ;

	TemperatureUnit(String label, String degree){
		this.degree = degree;
		this.label = label;
	}

	public String degree;
	public String label;
}
