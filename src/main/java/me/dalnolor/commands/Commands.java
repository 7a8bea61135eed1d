/*
 * Handles four commands. Two of them queue a kick or ban vote against a named online player after
 * a chain of config and permission checks, and "yes"/"no" record a ballot on the vote that the
 * shared VoteManager marks active. A queued vote only starts when the manager's repeating task
 * promotes it, so a new vote may wait behind others. Every check replies where it says so and
 * returns true; only a wrong argument count or an unknown player falls through to the final false.
 */
package me.dalnolor.commands;

import me.dalnolor.main.Main;
import me.dalnolor.vote.Messenger;
import me.dalnolor.vote.Vote;
import me.dalnolor.vote.Vote.VoteType;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		if(command.getName().equalsIgnoreCase("dalnolor")){
			
			if(!Main.getInstance().getConfig().getBoolean("kick-settings.enabled")){
				sender.sendMessage("Vote kicking is disabled");
				return true;
			}
			
			// The online count must reach the configured minimum; with minimum-online 3 and two
			// players online, the command stops here.
			if(Bukkit.getServer().getOnlinePlayers().size() < Main.getInstance().getConfig().getInt("kick-settings.minimum-online")){
				sender.sendMessage("There aren't enough players online to vote kick. " + Main.getInstance().getConfig().getInt("kick-settings.minimum-online") + " online players are needed.");
				return true;
			}
			
			// When this setting is on, a single online player with the staff permission blocks the
			// vote for everyone.
			if(Main.getInstance().getConfig().getBoolean("settings.disable-when-staff-online")){
				for(Player player : Bukkit.getServer().getOnlinePlayers()){
					if(player.hasPermission("dalnolor.staff")){
						sender.sendMessage("Staff members are online to handle issues.");
						return true;
					}
				}
			}
			
			// Needs exactly one argument naming a player who is online now; otherwise control
			// drops past this block and the method ends with false.
			if(args.length == 1 && Bukkit.getPlayer(args[0]) != null){
				Player target = Bukkit.getPlayer(args[0]);
				
				if(target.hasPermission("dalnolor.staff")){
					sender.sendMessage("You can't vote ban Staff.");
					return true;
				}
				
				// A second request for the same type and target is ignored without a reply,
				// because the manager matches names case-insensitively. The queue therefore holds
				// at most one such vote.
				if(Main.voteManager.has(VoteType.KICK, target.getName())){
					return true;
				}
				
				Vote vote = new Vote(VoteType.KICK, target.getName());
				Main.voteManager.add(vote);		
				
				// The confirmation goes only to the requester, with the vote's placeholders filled
				// in.
				Messenger messenger = new Messenger(vote, sender);
				messenger.message(Main.getInstance().getConfig().getStringList("messages.queue-vote"));
				return true;
			}
			
	
		}
		
		if(command.getName().equalsIgnoreCase("voteban")){
			
			if(!Main.getInstance().getConfig().getBoolean("ban-settings.enabled")){
				sender.sendMessage("Vote banning is disabled.");
				return true;
			}
			
			if(Bukkit.getServer().getOnlinePlayers().size() < Main.getInstance().getConfig().getInt("ban-settings.minimum-online")){
				sender.sendMessage("There aren't enough players to vote ban. " + Main.getInstance().getConfig().getInt("ban-settings.minimum-online") + " online players are needed.");
				return true;
			}
			
			if(Main.getInstance().getConfig().getBoolean("settings.disable-when-staff-online")){
				for(Player player : Bukkit.getServer().getOnlinePlayers()){
					if(player.hasPermission("dalnolor.staff")){
						sender.sendMessage("Staff members are online to handle issues.");
						return true;
					}
				}
			}
			
			if(args.length == 1 && Bukkit.getPlayer(args[0]) != null){
				Player target = Bukkit.getPlayer(args[0]);
				
				if(target.hasPermission("dalnolor.staff")){
					sender.sendMessage("You can't vote ban Staff.");
					return true;
				}
				
				if(Main.voteManager.has(VoteType.BAN, target.getName())){
					return true;
				}
				
				Vote vote = new Vote(VoteType.BAN, target.getName());	
				Main.voteManager.add(vote);	
				
				Messenger messenger = new Messenger(vote, sender);
				messenger.message(Main.getInstance().getConfig().getStringList("messages.queue-vote"));
				return true;
			}
			
	
		}
		
		if(command.getName().equalsIgnoreCase("yes") || command.getName().equalsIgnoreCase("no")){
			
			// With no active vote the ballot is dropped without any reply.
			if(Main.voteManager.getActive() == null){
				return true;
			}
			
			Vote vote = Main.voteManager.getActive();
			
			if(command.getName().equalsIgnoreCase("yes")){
				vote.addVote(sender, "yes");
				
				// The threshold is recomputed from the current online count on each ballot.
				// Reaching it runs the punishment and then removes the vote from the queue.
				if(vote.getYes() >= vote.getVotesToPass()){
					vote.execute();
					Main.voteManager.endVote();
				}
			}
			
			if(command.getName().equalsIgnoreCase("no")){
				vote.addVote(sender, "no");
				
				// Enough "no" ballots end the vote early without executing it.
				if(vote.getNo() >= vote.getVotesToFail()){
					Main.voteManager.endVote();
				}
			}
			
			return true;
		}
		
		
		// Returning false makes Bukkit show the command's configured usage message.
		return false;
	}

	
	
}
