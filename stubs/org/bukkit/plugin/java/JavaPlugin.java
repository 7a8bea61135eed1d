// Stands in for the Bukkit server API: the plug-in's side of the stand-in Server, which calls init before onEnable
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private Server server;
	private File dataFolder;
	private File configFile;
	private FileConfiguration config;

	public void init(Server server, File dataFolder, Map<String, Map<String, Object>> commands){
		this.server = server;
		this.dataFolder = dataFolder;
		configFile = new File(dataFolder, "config.yml");
		for(String name : commands.keySet()){
			this.commands.put(name, new PluginCommand(name, String.valueOf(commands.get(name).getOrDefault("usage", "/<command>"))));
		}
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public Server getServer(){
		return server;
	}

	public PluginCommand getCommand(String name){
		// Only an exact declared name matches here; Bukkit also lowercases the name and finds
		// aliases.
		return commands.get(name);
	}

	private InputStream getDefaultConfig(){
		return getClass().getResourceAsStream("/config.yml");
	}

	public FileConfiguration getConfig(){
		if(config == null){
			try{
				config = new FileConfiguration(configFile.exists() ? new FileInputStream(configFile) : null, new FileConfiguration(getDefaultConfig(), null));
			}catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveDefaultConfig(){
		if(!configFile.exists()){
			dataFolder.mkdirs();
			try(InputStream in = getDefaultConfig()){
				Files.copy(in, configFile.toPath());
			}catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
	}

}
