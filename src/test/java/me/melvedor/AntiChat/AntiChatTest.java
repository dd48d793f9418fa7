/*
 * Exercises the AntiChat plugin end to end by typing console lines into a Server and checking the
 * text it prints. start optionally writes config.yml, builds a Server on the shared buffer, loads
 * the plugin and brings in three players: op (an operator), bob, and eve, who is in world "nether"
 * while the others are in "world". run clears the buffer before each batch, so every assertion
 * sees only what its own lines printed. A sender's messages print as "[name] text" with colour
 * codes stripped, and kicks and sign lines print without a prefix.
 */
package me.melvedor.AntiChat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each test starts the stand-in server of stubs/ in a temporary folder, with the plugin loaded from target/classes.
public class AntiChatTest {

	/**
	 * A fresh root per test, so a config.yml written in one test never reaches another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * One buffer shared by every Server a test creates; run resets it per batch.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	/**
	 * The plugin reads plugins/<plugin.yml name>/config.yml under the server root, so this path
	 * only works while that name is AntiChat.
	 */
	private Path config() {
		return folder.getRoot().toPath().resolve("plugins/AntiChat/config.yml");
	}

	// Starts a server whose config.yml holds only these settings (null: the plugin writes its defaults).
	private void start(String settings) throws Exception {
		// Writing the file before load keeps saveDefaultConfig from replacing it, and any key it
		// lacks falls back to the jar's config.yml.
		if (settings != null) {
			Files.createDirectories(config().getParent());
			Files.write(config(), settings.getBytes("UTF-8"));
		}
		// A second start in the same test builds a new Server, which takes over from the first
		// along with its players.
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		// Loads the compiled plugin, with its plugin.yml and config.yml, so the project must be
		// built before the tests run.
		server.load(new File("target/classes"));
		run("join op", "op op", "join bob", "join eve nether");
	}

	/**
	 * Each handle call also runs any due scheduled tasks before and after its line.
	 */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void enableWritesTheDefaultConfig() throws Exception {
		start(null);
		// A byte-for-byte match, so the written file must be an exact copy of the jar's
		// config.yml.
		assertArrayEquals(Files.readAllBytes(Paths.get("target/classes/config.yml")), Files.readAllBytes(config()));
	}

	@Test
	public void helpListsTheCommands() throws Exception {
		start(null);
		assertTrue(run("chat op /antichat").contains("[op] Commands;\n[op] \u00bb /antichat reload - Reload AC plugin."));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		start(null);
		// The edit comes after enable, so the next command still answers from the config read
		// earlier until reload is run.
		Files.write(config(), "Messages:\n  unknownCommand: Edited\n".getBytes("UTF-8"));
		assertFalse(run("chat op /antichat nope").contains("Edited"));
		assertTrue(run("chat op /antichat reload").contains("[op] [AntiChat] The config has been reloaded."));
		assertTrue(run("chat op /antichat nope").contains("[op] [AntiChat] Edited"));
	}

	@Test
	public void versionShowsThePluginYmlVersion() throws Exception {
		start(null);
		assertTrue(run("chat op /antichat version").contains("[op] Version;\n[op] \u00bb 1.0"));
	}

	@Test
	public void clearPushesBlankLinesAndNamesThePlayer() throws Exception {
		start(null);
		String cleared = run("chat op /antichat clear");
		// A limit of -1 keeps trailing empty pieces, so pieces minus one counts the blank lines
		// bob received: 150.
		assertEquals(150, cleared.split("\\[bob\\] \n", -1).length - 1);
		assertTrue(cleared.endsWith("[bob] [AntiChat] The chat was cleared by op.\n[eve] [AntiChat] The chat was cleared by op.\n"));
	}

	@Test
	public void lockCancelsChatUntilUnlocked() throws Exception {
		start(null);
		assertTrue(run("chat op /antichat lock").contains("[op] [AntiChat] The chat is now locked."));
		String locked = run("chat bob hi");
		assertTrue(locked.contains("[bob] [AntiChat] The chat is locked."));
		assertFalse(locked.contains("<bob> hi"));
		assertTrue(run("chat op /antichat lock").contains("[op] [AntiChat] The chat is now unlocked."));
		assertTrue(run("chat eve hi").contains("[bob] <eve> hi"));
	}

	@Test
	public void badWordIsCancelledBeepedOrKicked() throws Exception {
		start(null);
		String cancelled = run("chat bob you IDIOT");
		assertTrue(cancelled.contains("[bob] [AntiChat] Do not use the word idiot!"));
		assertFalse(cancelled.contains("<bob>"));
		// This config holds only UseBeep, so every other setting comes from the jar defaults.
		start("Settings:\n  UseBeep: true\n");
		String beeped = run("chat bob you idiot", "chat eve IDIOT");
		assertTrue(beeped.contains("[eve] <bob> you ***") && beeped.contains("[op] <eve> ***"));
		start("Settings:\n  KickPlayer: true\n");
		assertTrue(run("chat bob you idiot").contains("bob was kicked: Bad language: idiot"));
	}

	@Test
	public void badWordIsCaughtOnlyInEnabledWorlds() throws Exception {
		start("Settings:\n  UseEnabledWorlds: true\n");
		assertTrue(run("chat bob idiot").contains("[bob] [AntiChat] Do not use the word idiot!"));
		// With UseEnabledWorlds on, bob's world is filtered but eve's nether is not, so her word
		// reaches everyone.
		assertTrue(run("chat eve idiot").contains("[op] <eve> idiot"));
		start("Settings:\n  UseEnabledWorlds: true\n  UseBeep: true\n  KickPlayer: true\n");
		String kicked = run("chat bob you IDIOT");
		assertTrue(kicked.contains("[op] <bob> you ***") && kicked.contains("bob was kicked: Bad language: idiot"));
	}

	@Test
	public void signBadWordLineIsReplaced() throws Exception {
		start(null);
		String sign = run("sign bob hello|Noob");
		// Missing sign lines are filled with "", so "hello|Noob" prints as four lines, the last
		// two empty.
		assertTrue(sign.contains("[bob] [AntiChat] Do not use the word noob!\nsign: hello|[censored]||"));
		start("Settings:\n  UseEnabledWorlds: true\n");
		assertTrue(run("sign bob noob", "sign eve noob").contains("sign: [censored]|||\nsign: noob|||"));
	}

	@Test
	public void chatCooldownRefusesUntilItPasses() throws Exception {
		start("Settings:\n  CooldownSeconds: 1\n");
		assertTrue(run("chat bob hi", "chat bob again").contains("[bob] [AntiChat] Please wait before you chat again."));
		// Real time: just over the 1-second cooldown.
		Thread.sleep(1100);
		assertTrue(run("chat bob later").contains("[op] <bob> later"));
	}

	@Test
	public void commandCooldownRefusesUntilItPasses() throws Exception {
		start("Settings:\n  CmdCooldownSeconds: 1\n");
		String twice = run("chat bob /antichat", "chat bob /antichat");
		assertTrue(twice.contains("[bob] [AntiChat] Please wait before you use a command again."));
		Thread.sleep(1100);
		// After the wait the command runs, and bob, who is not an operator, gets the permission
		// error instead of the cooldown message.
		assertTrue(run("chat bob /antichat").contains("[bob] [AntiChat] You do not have permission."));
	}

	@Test
	public void disabledCommandIsBlocked() throws Exception {
		start(null);
		String blocked = run("chat bob /pl");
		assertTrue(blocked.contains("[bob] [AntiChat] You may not use /pl."));
		// A cancelled preprocess event is never dispatched, so the server's unknown-command reply
		// never appears.
		assertFalse(blocked.contains("Unknown command"));
		assertTrue(run("chat eve /PL").contains("[eve] [AntiChat] You may not use /PL."));
	}

	@Test
	public void commandErrorsAnswerWithTheirMessages() throws Exception {
		start(null);
		assertTrue(run("chat bob /antichat lock").contains("[bob] [AntiChat] You do not have permission."));
		assertTrue(run("chat op /antichat nope").contains("[op] [AntiChat] Unknown command. Type /antichat for help."));
		assertTrue(run("chat op /antichat lock now").contains("[op] [AntiChat] Unknown command. Type /antichat for help."));
		// A line that is not a known keyword goes to the console as a command.
		assertTrue(run("antichat").contains("[CONSOLE] [AntiChat] This command is for players only."));
	}

	@Test
	public void opsAndProtectPermissionsPassTheFilterLockAndCooldowns() throws Exception {
		start(null);
		// The op already holds every permission, and bob gets each protect permission, while the
		// lock stays on for the chat that follows.
		run("perm bob antichat.badwordprotect", "perm bob antichat.lockprotect", "perm bob antichat.cooldownprotect",
				"perm bob antichat.cmdcooldownprotect", "chat op /antichat lock");
		// Each line is sent twice to reach the cooldowns. /x reaches the server's unknown-command
		// reply, which has no [AntiChat] prefix.
		String passed = run("chat bob idiot", "chat bob idiot", "chat bob /x", "chat bob /x", "chat op noob", "chat op noob", "chat op /pl");
		assertTrue(passed.contains("[eve] <bob> idiot") && passed.contains("[eve] <op> noob"));
		assertFalse(passed.contains("[AntiChat]"));
	}
}
