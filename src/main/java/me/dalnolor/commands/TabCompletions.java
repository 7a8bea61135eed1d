/*
 * Suggests the names of all online players for the first argument of the two vote-starting
 * commands. The list is built fresh on each call and returned unfiltered.
 */
package me.dalnolor.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TabCompletions implements TabCompleter {

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		List<String> result = new ArrayList<String>();
		
		if(command.getName().equalsIgnoreCase("dalnolor")){
			
			// Only the first argument is completed; any other length leaves the list empty.
			switch(args.length){
				
				case 1:
					for(Player player : Bukkit.getServer().getOnlinePlayers()){
						result.add(player.getName());
					}
					
				break;
			}
		}
		
		if(command.getName().equalsIgnoreCase("voteban")){
			
			switch(args.length){
				
			case 1:
				for(Player player : Bukkit.getServer().getOnlinePlayers()){
					result.add(player.getName());
				}
				
			break;
		}
	}
	
		return result;
	}

}
