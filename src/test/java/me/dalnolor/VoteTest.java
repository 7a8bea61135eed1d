package me.dalnolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VoteTest {

	@TempDir
	File folder;
	List<String> lines = new ArrayList<String>();
	Server server;

	// loads the plug-in as the console does, over a data folder holding the given config.yml, if any
	void start(String config, String... typed) throws Exception {
		if(config != null){
			// Server.load puts the data folder at the plugins folder plus the name in plugin.yml,
			// so this file only reaches the plug-in while that name is dalnolor.
			new File(folder, "dalnolor").mkdirs();
			Files.writeString(new File(folder, "dalnolor/config.yml").toPath(), config);
		}
		// A new Server also replaces the static Bukkit server, so a second start in one test talks
		// to fresh players but keeps appending to the same lines.
		server = new Server(lines::add);
		server.load(folder);
		type(typed);
	}

	void type(String... typed){
		for(String line : typed){
			server.run(line);
		}
	}

	void tick(int ticks){
		for(int i = 0; i < ticks; i++){
			server.getScheduler().tick();
		}
	}

	// ticks in real time until the running vote ends
	void tickUntilEnded() throws InterruptedException {
		// Each round sleeps 50 ms so the clock moves as on a real server, and the 100-round cap,
		// about five seconds, keeps a vote that never ends from hanging the test; last() needs a
		// line before the first round.
		for(int i = 0; i < 100 && !last().contains("has ended"); i++){
			tick(1);
			Thread.sleep(50);
		}
	}

	String last(){
		return lines.get(lines.size() - 1);
	}

	BanList.Entry ban(String name){
		return Bukkit.getBanList(BanList.Type.NAME).entries.get(name);
	}

	@Test
	void enablingRegistersTheCommandsAndWritesTheConfig() throws Exception {
		start(null, "join Alice", "Alice /dalnolor", "Alice /voteban", "Alice /yes", "Alice /no");
		assertFalse(lines.contains("[to Alice] Unknown command."));
		assertTrue(new File(folder, "dalnolor/config.yml").isFile());
	}

	@Test
	void kickVoteIsQueuedAndStartedOnTheNextTick() throws Exception {
		start(null, "join Alice", "join Bob", "join Carol", "Alice /dalnolor Bob");
		assertEquals(List.of("[to Alice] §7Alice, your vote to kick Bob is queued."), lines);
		tick(1);
		assertTrue(last().startsWith("[broadcast] §6A vote to kick Bob has started."));
	}

	@Test
	void passingBanVoteBansAndKicksTheTarget() throws Exception {
		start(null, "join Alice", "join Bob", "join Carol", "Alice /voteban Bob");
		tick(1);
		type("Alice /yes", "Carol /yes");
		assertEquals("You were banned by a vote.", ban("Bob").reason());
		// 86400000 ms is 24 hours from now, checked to within one second.
		assertEquals(System.currentTimeMillis() + 86400000, ban("Bob").expires().getTime(), 1000);
		assertTrue(lines.contains("Bob was kicked: You were banned by a vote."));
		assertNull(Bukkit.getPlayer("Bob"));
		assertEquals("[broadcast] §6The vote to ban Bob has ended: PASS. Yes: 2, no: 0", last());
	}

	@Test
	void voteTakesTheFullNameOfAPartlyTypedTargetAndKicksOnlyHim() throws Exception {
		// ro fits both Rob and Robert; the vote is expected on Rob, the shorter match, who is
		// banned by name after quitting while Robert stays online.
		start(null, "join Alice", "join Carol", "join Rob", "join Robert", "Alice /voteban ro", "Alice /voteban Rob");
		tick(1);
		type("quit Rob", "Alice /yes", "Carol /yes");
		assertTrue(lines.get(1).startsWith("[broadcast] §6A vote to ban Rob has started."));
		assertEquals("[broadcast] §6The vote to ban Rob has ended: PASS. Yes: 2, no: 0", last());
		assertNotNull(ban("Rob"));
		assertNotNull(Bukkit.getPlayer("Robert"));
	}

	@Test
	void kickVoteCountsTheKickPercent() throws Exception {
		// 2 yes of 3 cast is about 67% and 2 of 4 online is 50%, both below 75, so FAIL is
		// expected.
		start("kick-settings: {minimum-vote-percent: 75}\n", "join Alice", "join Bob", "join Carol", "join Dave", "Alice /dalnolor Bob");
		tick(1);
		type("Alice /yes", "Carol /yes", "Dave /no");
		assertEquals("[broadcast] §6The vote to kick Bob has ended: FAIL. Yes: 2, no: 1", last());
	}

	@Test
	void failingVoteBansNobody() throws Exception {
		start(null, "join Alice", "join Bob", "join Carol", "Alice /dalnolor Bob");
		tick(1);
		type("Alice /no", "Carol /no");
		assertNull(ban("Bob"));
		assertEquals("[broadcast] §6The vote to kick Bob has ended: FAIL. Yes: 0, no: 2", last());
	}

	@Test
	void unansweredVoteWarnsAtItsWarningTimeAndExpires() throws Exception {
		start("settings: {vote-duration: 3s, interval: 1}\nwarnings: [1s]\n", "join Alice", "join Bob", "join Carol", "Alice /voteban Bob");
		tickUntilEnded();
		// Indexes 0 and 1 hold the queued and start lines; after them only the 1s warning and the
		// end line are expected.
		assertEquals(List.of("[broadcast] §eVote to ban Bob: 0 yes, 0 no. Time left: 1s ", "[broadcast] §6The vote to ban Bob has ended: FAIL. Yes: 0, no: 0"), lines.subList(2, lines.size()));
		assertNull(ban("Bob"));
	}

	@Test
	void queuedVoteGetsItsWholeTimeWhenItStarts() throws Exception {
		start("settings: {vote-duration: 1s, interval: 1}\nwarnings: []\n", "join Alice", "join Bob", "join Carol", "Alice /voteban Bob", "Alice /dalnolor Carol");
		tickUntilEnded();
		tick(1);
		assertTrue(last().startsWith("[broadcast] §6A vote to kick Carol has started."));
	}

	@Test
	void voteCommandsCompleteOnlineNames() throws Exception {
		// The trailing space leaves an empty last argument, since Server.run splits with limit -1,
		// so both online names, the sender's included, are expected.
		start(null, "join Alice", "join Bob", "tab Alice /voteban ");
		assertEquals("[tab] Alice, Bob", last());
	}

	@Test
	void voteCommandsRefuseTooFewOnlineStaffOnlineBadNamesAndRepeats() throws Exception {
		start(null, "join Alice", "join Bob", "Alice /dalnolor Bob", "Alice /voteban Bob", "join Carol", "join Olga op", "Alice /dalnolor Bob", "Alice /voteban Bob", "quit Olga");
		for(String command : List.of("/dalnolor", "/voteban")){
			// Each command gets four lines but three answers: no name and the offline Zed get the
			// usage line, Bob is queued, and the lowercase repeat bob prints nothing.
			type("Alice " + command, "Alice " + command + " Zed", "Alice " + command + " Bob", "Alice " + command + " bob");
		}
		assertEquals(List.of("[to Alice] There aren't enough players online to vote kick. 3 online players are needed.",
				"[to Alice] There aren't enough players to vote ban. 3 online players are needed.",
				"[to Alice] Staff members are online to handle issues.",
				"[to Alice] Staff members are online to handle issues.",
				"[to Alice] /dalnolor <player>", "[to Alice] /dalnolor <player>", "[to Alice] §7Alice, your vote to kick Bob is queued.",
				"[to Alice] /voteban <player>", "[to Alice] /voteban <player>", "[to Alice] §7Alice, your vote to ban Bob is queued."), lines);
	}

	@Test
	void voteCommandsRefuseWhenDisabledOrAgainstStaff() throws Exception {
		start("kick-settings: {enabled: false}\nban-settings: {enabled: false}\n", "join Alice", "Alice /dalnolor Bob", "Alice /voteban Bob");
		start("settings: {disable-when-staff-online: false}\n", "join Alice", "join Bob", "join Olga op", "Alice /dalnolor Olga", "Alice /voteban Olga");
		assertEquals(List.of("[to Alice] Vote kicking is disabled", "[to Alice] Vote banning is disabled.", "[to Alice] You can't vote ban Staff.", "[to Alice] You can't vote ban Staff."), lines);
	}

	@Test
	void secondVoteOfOneVoterDoesNotCount() throws Exception {
		start(null, "join Alice", "join Bob", "join Carol", "Alice /voteban Bob");
		tick(1);
		// The last line is still Alice's first vote, so her repeat yes and her no print nothing,
		// and one yes of three online bans nobody.
		type("Alice /yes", "Alice /yes", "Alice /no");
		assertEquals("[broadcast] §aAlice voted yes.", last());
		assertNull(ban("Bob"));
	}

	@Test
	void nextVoteDoesNotInheritWarningsOfOneEndedEarly() throws Exception {
		// Two of four voting yes ends the ban vote early; after 20 ticks the last line must
		// concern the queued kick vote on Carol.
		start("warnings: [30s, 10s]\n", "join Alice", "join Bob", "join Carol", "join Dave", "Alice /voteban Bob");
		tick(1);
		type("Alice /yes", "Carol /yes", "Alice /dalnolor Carol");
		tick(20);
		assertTrue(last().startsWith("[broadcast] §eVote to kick Carol"));
	}

}
