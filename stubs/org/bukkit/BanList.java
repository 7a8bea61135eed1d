// Stands in for the Bukkit server API: the server's list of banned names
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BanList {

	public enum Type{
		NAME
	}

	public record Entry(String reason, Date expires, String source){
	}

	public final Map<String, Entry> entries = new HashMap<String, Entry>();

	public void addBan(String target, String reason, Date expires, String source){
		entries.put(target, new Entry(reason, expires, source));
		Bukkit.getServer().print(target + " banned until " + expires + ": " + reason);
	}

}
