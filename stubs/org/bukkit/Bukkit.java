// Stands in for the Bukkit server API: the static door to the one running stand-in Server
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit {

	static Server server;

	public static Server getServer(){
		return server;
	}

	public static Collection<Player> getOnlinePlayers(){
		return server.getOnlinePlayers();
	}

	public static Player getPlayerExact(String name){
		for(Player player : server.getOnlinePlayers()){
			if(player.getName().equalsIgnoreCase(name)){
				return player;
			}
		}
		return null;
	}

	// the shortest online name that starts with the given one, ignoring case: an exact name first
	public static Player getPlayer(String name){
		Player found = null;
		for(Player player : server.getOnlinePlayers()){
			if(player.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || player.getName().length() < found.getName().length())){
				found = player;
			}
		}
		return found;
	}

	public static void broadcastMessage(String message){
		server.print("[broadcast] " + message);
	}

	public static BanList getBanList(BanList.Type type){
		return server.banList;
	}

}
