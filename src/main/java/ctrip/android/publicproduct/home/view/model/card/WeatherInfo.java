/*
 * Weather greeting and temperatures filled by parseWeather; missing int keys leave 0.
 */
package ctrip.android.publicproduct.home.view.model.card;

public class WeatherInfo {
	public String greetingWord;
	public int currentId;
	public String currentIcon;
	public String currentName;
	public int dayTem;
	public int nightTem;
	public int currentTem;
}
