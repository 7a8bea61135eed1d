// Stands in for the Bukkit server API: a command declared in plugin.yml, run by its executor
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class PluginCommand extends Command {

	private final String usage;
	private CommandExecutor executor;
	private TabCompleter tabCompleter;

	public PluginCommand(String name, String usage){
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter tabCompleter){
		this.tabCompleter = tabCompleter;
	}

	public void execute(CommandSender sender, String label, String[] args){
		if(!executor.onCommand(sender, this, label, args)){
			sender.sendMessage(usage.replace("<command>", label));
		}
	}

	public List<String> tabComplete(CommandSender sender, String label, String[] args){
		// No completer gives an empty list here; Bukkit falls back to online player names.
		return tabCompleter == null ? new ArrayList<String>() : tabCompleter.onTabComplete(sender, this, label, args);
	}

}
