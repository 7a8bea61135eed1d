/*
 * Converts between millisecond durations and a space-separated text form such as "1d 2h 30m".
 */
package me.dalnolor.main;

public class Utils {

	public static long convertFromFormattedTime(String input){
		long result = 0l;
			
		// Each section is read by its unit letter, so "2h 30m" gives 2*3600000 + 30*60000 =
		// 9000000 ms. A section with no unit letter adds nothing.
		String[] sections = input.split(" ");
		for(String section : sections){
			
			if(section.contains("s")){
				result += (1000l * Integer.parseInt(section.replace("s", "")));
			}
			
			if(section.contains("m")){
				result += (60000l * Integer.parseInt(section.replace("m", "")));	
			}
			
			if(section.contains("h")){
				result += (3600000l * Integer.parseInt(section.replace("h", "")));
			}
			
			if(section.contains("d")){
				result += (86400000l * Integer.parseInt(section.replace("d", "")));
			}
			
		}
	
		return result;
	}
	
	public static String convertToFormattedTime(long time){
		String result = "";
		
		int days = 0;
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		
		// Repeated subtraction peels off whole days, then hours, minutes and seconds. 90061000 ms
		// becomes "1d 1h 1m 1s " with a trailing space. Milliseconds below a full second are
		// dropped, so any value under 1000 gives an empty string.
		while(time >= 86400000){
			time -= 86400000;
			days++;
		}
		if(days > 0){
			result += days + "d ";
		}
		
		while(time >= 3600000){
			time -= 3600000;
			hours++;
		}
		if(hours > 0){
			result += hours + "h ";
		}
		
		while(time >= 60000){
			time -= 60000;
			minutes++;
		}
		if(minutes > 0){
			result += minutes + "m ";
		}
		
		while(time >= 1000){
			time -= 1000;
			seconds++;
		}
		if(seconds > 0){
			result += seconds + "s ";
		}
		
		return result;
	}
	
}
