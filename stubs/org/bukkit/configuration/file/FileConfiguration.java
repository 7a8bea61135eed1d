// Stands in for the Bukkit server API: YAML settings read by dotted path, falling back on the defaults
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private Object values;
	private final FileConfiguration defaults;

	public FileConfiguration(InputStream in, FileConfiguration defaults) throws IOException {
		this.defaults = defaults;
		if(in != null){
			try(in){
				values = new Yaml().load(in);
			}
		}
	}

	private Object get(String path){
		Object value = values;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	private Number getNumber(String path){
		// A non-number gives 0 here even when the defaults hold a number, which Bukkit would
		// return instead.
		return get(path) instanceof Number number ? number : 0;
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path){
		return getNumber(path).intValue();
	}

	public long getLong(String path){
		return getNumber(path).longValue();
	}

	public double getDouble(String path){
		return getNumber(path).doubleValue();
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path){
		List<String> result = new ArrayList<String>();
		if(get(path) instanceof List<?> lines){
			for(Object line : lines){
				result.add(String.valueOf(line));
			}
		}
		return result;
	}

}
