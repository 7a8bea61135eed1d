/*
 * The plugin's entry point keeps a static handle to itself and one VoteManager that commands and
 * votes reach statically. On enable it binds the four commands to their handlers.
 */
package me.dalnolor.main;

import me.dalnolor.commands.Commands;
import me.dalnolor.commands.TabCompletions;
import me.dalnolor.vote.VoteManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	private static Main instance;
	public static VoteManager voteManager;

	@Override
	public void onEnable(){
		instance = this;
		// This must come after the instance is set, since the manager's constructor reads the
		// scheduler and config through getInstance.
		voteManager = new VoteManager();
		
		// Commands
		getCommand("dalnolor").setExecutor(new Commands());
		getCommand("dalnolor").setTabCompleter(new TabCompletions());
		getCommand("voteban").setExecutor(new Commands());
		getCommand("voteban").setTabCompleter(new TabCompletions());
		getCommand("yes").setExecutor(new Commands());
		getCommand("no").setExecutor(new Commands());
		
		this.saveDefaultConfig();
	}

	@Override
	public void onDisable(){
		
	}
	
	public static Main getInstance(){
		return instance;
	}
	
}
