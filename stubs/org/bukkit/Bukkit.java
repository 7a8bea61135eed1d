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

	public static Player getPlayer(String name){
		for(Player player : server.getOnlinePlayers()){
			if(player.getName().equalsIgnoreCase(name)){
				return player;
			}
		}
		return null;
	}

	public static void broadcastMessage(String message){
		server.print("[broadcast] " + message);
	}

	public static BanList getBanList(BanList.Type type){
		return server.banList;
	}

}
