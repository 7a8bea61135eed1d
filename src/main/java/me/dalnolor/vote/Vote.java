/*
 * Holds one kick or ban vote. At creation it reads the target name, type, timing and reason from
 * the config; it also keeps the yes/no tallies and the senders who have voted. The manager calls
 * setExpire again on activation, so the clock runs from then rather than from queuing. Pass and
 * fail thresholds come from the live online count on each call, and execute punishes by name
 * through the server ban list.
 */
package me.dalnolor.vote;

import java.util.ArrayList;
import java.util.Date;

import me.dalnolor.main.Main;
import me.dalnolor.main.Utils;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vote {
	
	String target;
	VoteType type;
	
	long timeout;
	long duration;
	String reason;
	
	int yes;
	int no;
	
	Date expire;
	
	ArrayList<CommandSender> voters;
	
	Messenger messenger;
	
	
	public Vote(VoteType punishment, String name){
		setTarget(name);
		setVoteType(punishment);
		
		setTimeout();
		setDuration(punishment);
		setReason(punishment);
		
		yes = 0;
		no = 0;
		
		// The vote's own messenger starts with no sender; addVote sets one before each broadcast.
		messenger = new Messenger(this, null);
		
		setExpire();
		
		voters = new ArrayList<CommandSender>();
	}
	
	private void setTarget(String name){
		target = name;
	}
	
	private void setVoteType(VoteType type){
		this.type = type;
	}
	
	private void setTimeout(){
		// The value uses the Utils text form, so "1m 30s" gives 90000 ms; lowercasing lets
		// upper-case unit letters match.
		this.timeout = Utils.convertFromFormattedTime(Main.getInstance().getConfig().getString("settings.vote-duration").toLowerCase());
	}
	
	private void setDuration(VoteType type){
		// This switches on the field set by setVoteType, which the constructor therefore calls
		// first.
		switch(this.type){
			
		case  KICK:
			this.duration = Utils.convertFromFormattedTime(Main.getInstance().getConfig().getString("kick-settings.duration").toLowerCase());			
		break;		
			
		case BAN:
			this.duration = Utils.convertFromFormattedTime(Main.getInstance().getConfig().getString("ban-settings.duration").toLowerCase());
		break;
		}
	}
	
	private void setReason(VoteType type){
		switch(this.type){	
	
		case KICK:
			reason = Main.getInstance().getConfig().getString("kick-settings.reason");
		break;
		
		case BAN:
			reason = Main.getInstance().getConfig().getString("ban-settings.reason");
		break;
		}
	}
	
	void setExpire(){
		this.expire = new Date(System.currentTimeMillis() + timeout);
	}
	
	public Player getTarget(){
		// The lookup is by exact name, so this returns null while the target is offline.
		return Bukkit.getPlayerExact(target);
	}
	
	public String getTargetName(){
		return target;
	}
	
	public VoteType getVoteType(){
		return type;
	}
	
	public long getTimeout(){
		return timeout;
	}
	
	public long getDuration(){
		return duration;
	}
	
	public String getReason(){
		return reason;
	}
	
	public Date getExpire(){
		return this.expire;
	}
	
	public int getYes(){
		return this.yes;
	}
	
	public int getNo(){
		return this.no;
	}
	
	public int getVoteCount(){
		return voters.size();
	}
	
	public int getVotesToPass(){
		double percent = 0.0;
		// Each online player is worth an equal share of 100 percent. With 8 online a vote is worth
		// 12.5, so a 60 percent setting needs ceil(60 / 12.5) = 5 yes votes.
		double voteWorth = 100.0 / Bukkit.getOnlinePlayers().size();
		
		switch(type){
		case KICK:
			percent = Main.getInstance().getConfig().getDouble("kick-settings.minimum-vote-percent");
		break;
		
		case BAN:
			percent = Main.getInstance().getConfig().getDouble("ban-settings.minimum-vote-percent");
		break;
		}
		
		return (int) Math.ceil(percent / voteWorth);
	}
	
	public int getVotesToFail(){
		double percent = 0.0;
		double voteWorth = 100.0 / Bukkit.getOnlinePlayers().size();
		
		switch(type){
		case KICK:
			// The fail threshold uses the complement: with 8 online and 60 percent, ceil(40 /
			// 12.5) = 4 no votes.
			percent = 100.0 - Main.getInstance().getConfig().getDouble("kick-settings.minimum-vote-percent");
		break;
		
		case BAN:
			percent = 100.0 - Main.getInstance().getConfig().getDouble("ban-settings.minimum-vote-percent");
		break;
		}
		
		return (int) Math.ceil(percent / voteWorth);
	}
	
	public long getRemainingTime(){
		// This goes negative once the expiry has passed.
		return getExpire().getTime() - System.currentTimeMillis();
	}
	
	public String getResult(){
		return (getYes() >= getVotesToPass()) ? "PASS" : "FAIL";
	}
	
	public void addVote(CommandSender voter, String vote){
		// Each sender counts once per vote. A repeated ballot, even with the other answer, changes
		// nothing and broadcasts nothing.
		if(voters.contains(voter)){
			return;
		}
		
		voters.add(voter);		
		messenger.setVoter(voter);
		
		if(vote.equalsIgnoreCase("yes")){
			// The broadcast comes before the increment, so "%yes%" in this message shows the count
			// without this ballot.
			messenger.broadcast(Main.getInstance().getConfig().getStringList("broadcasts.vote-yes"));
			yes++;
		}
		
		if(vote.equalsIgnoreCase("no")){
			messenger.broadcast(Main.getInstance().getConfig().getStringList("broadcasts.vote-no"));
			no++;
		}
	}

	public boolean hasVoter(CommandSender voter){
		return voters.contains(voter);
	}
	
	public void execute(){
		Player player;
		
		// Both types add a name ban that lapses after the configured duration, then kick the
		// target with the same reason if still online.
		switch(type){
		case BAN:
			Bukkit.getBanList(BanList.Type.NAME).addBan(this.target, this.reason, new Date(System.currentTimeMillis() + duration), null);
			// The target may have logged out while the vote was running
			player = Bukkit.getPlayerExact(target);
			if(player != null){
				player.kickPlayer(reason);
			}
		break;
		
		case KICK:
			Bukkit.getBanList(BanList.Type.NAME).addBan(this.target, this.reason, new Date(System.currentTimeMillis() + duration), null);
			player = Bukkit.getPlayerExact(target);
			if(player != null){
				player.kickPlayer(reason);
			}
		break;
		}
	}
	
	public boolean isExpired(){
		// A vote counts as expired only once its expiry time is strictly in the past.
		return getExpire().before(new Date(System.currentTimeMillis()));
	}
	
	public enum VoteType{
		KICK,BAN
	}
}
