// Stands in for the Bukkit server API: an online player; an operator holds every permission, others none
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final boolean op;

	public Player(String name, boolean op){
		this.name = name;
		this.op = op;
	}

	@Override
	public String getName(){
		return name;
	}

	@Override
	public boolean hasPermission(String permission){
		return op;
	}

	@Override
	public void sendMessage(String message){
		Bukkit.getServer().print("[to " + name + "] " + message);
	}

	public void kickPlayer(String reason){
		Bukkit.getOnlinePlayers().remove(this);
		Bukkit.getServer().print(name + " was kicked: " + reason);
	}

}
