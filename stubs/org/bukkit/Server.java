// Stands in for a Bukkit server and its API: it loads the plug-in that plugin.yml names and takes console lines
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final BanList banList = new BanList();
	private final List<Player> players = new ArrayList<Player>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Consumer<String> output;
	private JavaPlugin plugin;

	public Server(Consumer<String> output){
		this.output = output;
		// Each new Server replaces the static one here, while Bukkit's setServer refuses to set a
		// second server.
		Bukkit.server = this;
	}

	public Collection<Player> getOnlinePlayers(){
		return players;
	}

	public BukkitScheduler getScheduler(){
		return scheduler;
	}

	public void print(String line){
		output.accept(line);
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin load(File pluginsFolder) throws IOException, ReflectiveOperationException {
		Map<String, Object> description;
		try(InputStream in = Server.class.getResourceAsStream("/plugin.yml")){
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")), (Map<String, Map<String, Object>>) description.get("commands"));
		plugin.onEnable();
		return plugin;
	}

	// join NAME [op], quit NAME, NAME /COMMAND ARGS..., tab NAME /COMMAND ARGS...
	public void run(String line){
		String[] words = line.split(" ", -1);
		if(words[0].equals("join")){
			// Joining and quitting fire no events here, unlike a Bukkit server, which calls its
			// join and quit listeners.
			players.add(new Player(words[1], words.length > 2 && words[2].equals("op")));
			return;
		}
		if(words[0].equals("quit")){
			players.remove(Bukkit.getPlayerExact(words[1]));
			return;
		}
		boolean tab = words[0].equals("tab");
		int at = tab ? 1 : 0;
		Player player = Bukkit.getPlayerExact(words[at]);
		String label = words[at + 1].substring(1);
		PluginCommand command = plugin.getCommand(label);
		String[] args = Arrays.copyOfRange(words, at + 2, words.length);
		if(player == null){
			print(words[at] + " is not online");
		}else if(command == null){
			player.sendMessage("Unknown command.");
		}else if(tab){
			print("[tab] " + String.join(", ", command.tabComplete(player, label, args)));
		}else{
			command.execute(player, label, args);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out::println);
		JavaPlugin plugin = server.load(new File("plugins"));
		ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
		thread.scheduleAtFixedRate(() -> safely(server.getScheduler()::tick), 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null; line = in.readLine()){
			String typed = line;
			thread.execute(() -> safely(() -> server.run(typed)));
		}
		thread.submit(plugin::onDisable).get();
		thread.shutdown();
	}

	private static void safely(Runnable action){
		try{
			action.run();
		}catch(RuntimeException e){
			System.out.println("error: " + e);
		}
	}

}
