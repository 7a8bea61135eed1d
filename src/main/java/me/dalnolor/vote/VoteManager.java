/*
 * Queues votes in arrival order and runs them one at a time. A repeating sync task, started in the
 * constructor at the configured tick interval, promotes the head of the queue to active. The same
 * task ends the vote when its time runs out and broadcasts warnings as the remaining time drops
 * below each configured threshold. The active vote is the list's first element, which is why
 * endVote removes index 0. One messenger tied to the active vote serves the start, warning and end
 * broadcasts.
 */
package me.dalnolor.vote;

import java.util.ArrayList;

import me.dalnolor.main.Main;
import me.dalnolor.main.Utils;
import me.dalnolor.vote.Vote.VoteType;

import org.bukkit.scheduler.BukkitScheduler;

public class VoteManager {

	ArrayList<Vote> votes = new ArrayList<Vote>();
	ArrayList<String> warnings = new ArrayList<String>();
	BukkitScheduler scheduler;
	Vote active;
	Messenger messenger;
			
	public VoteManager(){
		scheduler = Main.getInstance().getServer().getScheduler();
		if(!votes.isEmpty()){
			nextVote();
		}
		
		scheduler.scheduleSyncRepeatingTask(Main.getInstance(), new Runnable(){
	
			@Override
			public void run() {
								
				if(votes.isEmpty()){
					return;
				}
				
				if(!votes.isEmpty() && active == null){
					nextVote();
				}
				
				if(active.isExpired()){
					endVote();
				}
				
				// Only the first remaining warning is compared each tick. With "30s", it fires on
				// the first tick where the remaining time minus one second is below 30000 ms, and
				// the entry is then dropped.
				if(getActive() != null && !warnings.isEmpty()){
					String time = warnings.get(0);
					if(active.getRemainingTime() - 1000 < Utils.convertFromFormattedTime(time)){
						messenger.broadcast(Main.getInstance().getConfig().getStringList("broadcasts.warning"));
						warnings.remove(0);
					}
				}			
			}					
		},0, Main.getInstance().getConfig().getLong("settings.interval"));		
	}
	
	public boolean has(Vote vote){
		VoteType type = vote.getVoteType();
		String target = vote.getTargetName();
		
		for(Vote v : votes){
			if(v.getTargetName().equalsIgnoreCase(target) && v.getVoteType().equals(type)){
				return true;
			}
		}
		
		return false;
	}
	
	public boolean has(VoteType type, String target){
		for(Vote v : votes){
			if(v.getTargetName().equalsIgnoreCase(target) && v.getVoteType().equals(type)){
				return true;
			}
		}
		
		return false;
	}
	
	public void add(Vote vote){
		votes.add(vote);
	}
	
	public void endVote(){
		// The broadcast comes before removal so that placeholders such as "%result%" still read
		// the finished vote.
		messenger.broadcast(Main.getInstance().getConfig().getStringList("broadcasts.end-vote"));
		votes.remove(0);
		warnings.clear();
		active = null;
	}
	
	private void nextVote(){
		active = votes.get(0);
		// Restarting the expiry here makes the voting window start at activation, not at queuing.
		active.setExpire();
		// The warning thresholds are reloaded for each vote, since endVote clears them.
		warnings.addAll(Main.getInstance().getConfig().getStringList("warnings"));
		
		messenger = new Messenger(this.getActive(), null);
		messenger.broadcast(Main.getInstance().getConfig().getStringList("broadcasts.start-vote"));
	}
	
	public Vote getActive(){
		return this.active;
	}
	
}
