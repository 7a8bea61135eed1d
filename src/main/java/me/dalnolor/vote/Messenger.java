/*
 * Fills placeholders in configured message lines from a vote and an optional sender. It then
 * either broadcasts the lines to the server or sends them to that sender alone. Vote keeps one
 * instance and swaps in each new voter with setVoter before broadcasting, so "%voter%" names the
 * latest voter.
 */
package me.dalnolor.vote;

import java.util.ArrayList;
import java.util.List;

import me.dalnolor.main.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Messenger {

	Vote vote;
	CommandSender voter;
	
	public Messenger(Vote vote, CommandSender sender){
		setVote(vote);
		setVoter(sender);
	}
	
	private List<String> getProcessedMessage(List<String> message){
		ArrayList<String> result = new ArrayList<String>();
		
		for(String line : message){
			
			// Every "&" becomes the section sign, which Minecraft uses for colour and format
			// codes.
			if(line.contains("&")){
				line = line.replace("&", "§");
			}
			
			if(line.contains("%punishment%")){
				line = line.replace("%punishment%", vote.getVoteType().toString().toLowerCase());
			}
			
			if(line.contains("%player%")){
				line = line.replaceAll("%player%", vote.getTargetName());
			}
			
			if(line.contains("%result%")){
				line = line.replaceAll("%result%", vote.getResult());
			}
			
			if(line.contains("%voter%")){
				line = line.replaceAll("%voter%", voter.getName());
			}
			
			if(line.contains("%time%")){
				// The remaining time is formatted when the message is built, not when the vote was
				// created.
				line = line.replaceAll("%time%", Utils.convertToFormattedTime(vote.getRemainingTime()));
			}
			
			if(line.contains("%yes%")){
				line = line.replaceAll("%yes%", String.valueOf(vote.getYes()));
			}
			
			if(line.contains("%no%")){
				line = line.replaceAll("%no%", String.valueOf(vote.getNo()));
			}
			
			result.add(line);
		}	
		
		return result;
	}
	
	public void broadcast(List<String> message){
		for(String line : getProcessedMessage(message)){
			Bukkit.broadcastMessage(line);
		}
	}
	
	public void message(List<String> message){
		// A messenger built with a null sender, like the ones inside Vote and VoteManager, sends
		// nothing through this method.
		if(voter != null){
			for(String line : getProcessedMessage(message)){
				voter.sendMessage(line);
			}
		}
	}
	
	/*
	 * Setters
	 */
	
	public void setVote(Vote vote){
		this.vote = vote;
	}
	
	public void setVoter(CommandSender sender){
		voter = sender;
	}
	
}
