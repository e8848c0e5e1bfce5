/*
 * Drives the race command through the test server, where an op sets three points and a gold block
 * marks the finish. Teleports print as "name teleported to world x y z", so the three constants
 * match arrivals at the lobby, the start and the exit saved in points. The race starts 2400 ticks
 * after iniciar, and the tests expect a win to go only to an entrant who reaches the gold first.
 * They also read Main's flags and the saved Locais.yml.
 */
package me.CyvoLia.FactionEventos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class CorridaTest extends ServerTest
{
	private static final String LOBBY = " teleported to world 10.0 64.0 10.0";
	private static final String INICIO = " teleported to world 20.0 64.0 20.0";
	private static final String SAIDA = " teleported to world -5.0 64.0 -5.0";

	/**
	 * JUnit 4 runs ServerTest.start first, so each test sets its points on a fresh server.
	 */
	@Before
	public void points() throws Exception
	{
		// The gold block at y 63 lies right under a player standing at 30 64 30.
		run("join Ana 0 op", "join Bia 0", "join Caio 0", "move Ana 10 64 10", "Ana /corrida set lobby", "move Ana 20 64 20",
				"Ana /corrida set inicio", "move Ana -5 64 -5", "Ana /corrida set saida", "block 30 63 30 GOLD_BLOCK");
	}
	@Test
	public void helpShowsModeratorCommandsToHoldersOnly() throws Exception
	{
		String out = run("Ana /corrida", "Bia /corrida");
		assertTrue(out.contains("[Ana] §f    /Corrida iniciar"));
		assertTrue(out.contains("[Ana] §f    /Corrida cancelar"));
		assertTrue(out.contains("[Bia] §f    /Corrida entrar"));
		assertTrue(out.contains("[Bia] §f    /Corrida sair"));
		assertFalse(out.contains("[Bia] §f    /Corrida iniciar"));
	}
	@Test
	public void setSavesEachPointAndKeepsTheOthers() throws Exception
	{
		String out = run("move Ana 11 70 12", "Ana /corrida set lobby");
		assertTrue(out.contains("[Ana] §eLocal setado com sucesso!"));
		String locais = new String(Files.readAllBytes(new File("plugins/FactionEventos/Locais.yml").toPath()), "UTF-8");
		assertTrue(locais.contains("Lobby-Corrida:\n  X: 11.0\n  Y: 70.0\n  Z: 12.0\n  Yaw: 0.0\n  Pitch: 0.0\n  Mundo: world"));
		assertTrue(locais.contains("Inicio-Corrida:\n  X: 20.0"));
		assertTrue(locais.contains("Saida-Corrida:\n  X: -5.0"));
		// Entering now lands on the new lobby point.
		assertTrue(run("Ana /corrida iniciar", "Bia /corrida entrar").contains("Bia teleported to world 11.0 70.0 12.0"));
	}
	@Test
	public void raceStartsAfterThreeAnnouncements() throws Exception
	{
		// Announcements come at ticks 0, 800 and 1600, one in each run below, and Caio hears them
		// without entering.
		String out = run("Ana /corrida iniciar", "Bia /corrida entrar", "wait 799");
		assertEquals(1, count(out, "[Caio]    §6* §eEventoCorrida corrida aberto!"));
		assertEquals(1, count(run("wait 1"), "[Caio]    §6* §eEventoCorrida corrida aberto!"));
		assertEquals(1, count(run("wait 800"), "[Caio]    §6* §eEventoCorrida corrida aberto!"));
		assertFalse(run("wait 799").contains("iniciado"));
		// Tick 2400 sends only entrants to the start and sets both flags.
		out = run("wait 1");
		assertTrue(out.contains("Bia" + INICIO));
		assertFalse(out.contains("Caio" + INICIO));
		assertTrue(out.contains("[Caio]    §6* §eEventoCorrida corrida iniciado§e!"));
		assertTrue(Main.Corrida && Main.CorridaGanhar);
	}
	@Test
	public void entrarSendsToTheLobbyWhileOpen() throws Exception
	{
		String out = run("Bia /corrida entrar", "Ana /corrida iniciar", "Bia /corrida entrar", "Bia /corrida entrar");
		assertTrue(out.contains("[Bia] §cO EventoCorrida corrida não esta aberto."));
		assertTrue(out.contains("[Bia] §aVocê entrou no EventoCorrida com sucesso. Boa sorte."));
		// The refused second entry adds no teleport.
		assertEquals(1, count(out, "Bia" + LOBBY));
		assertTrue(out.contains("[Bia] §cVocê já esta no EventoCorrida!"));
	}
	@Test
	public void sairSendsAnEntrantToTheExit() throws Exception
	{
		// After Bia leaves, no entrant remains, so no one reaches the start at tick 2400.
		String out = run("Ana /corrida iniciar", "Caio /corrida sair", "Bia /corrida entrar", "Bia /corrida sair", "wait 2400");
		assertTrue(out.contains("[Caio] §cVocê não esta participando do EventoCorrida."));
		assertTrue(out.contains("[Bia] §aVocê saiu do EventoCorrida."));
		assertTrue(out.contains("Bia" + SAIDA));
		assertFalse(out.contains(INICIO));
	}
	@Test
	public void cancelClosesJoiningOrTheRunningRace() throws Exception
	{
		String out = run("Ana /corrida iniciar", "Bia /corrida entrar", "Ana /corrida cancelar", "wait 2400");
		assertTrue(out.contains("Bia" + SAIDA));
		assertTrue(out.contains("[Caio]    §6* §eEventoCorrida Corrida foi cancelado!"));
		assertFalse(out.contains("iniciado"));
		// Cancelling a running race still sends Bia out, and standing on the gold afterwards pays
		// nothing.
		out = run("Ana /corrida iniciar", "Bia /corrida entrar", "wait 2400", "Ana /corrida cancelar", "move Bia 30 64 30", "money Bia");
		assertTrue(out.contains("Bia" + SAIDA));
		assertTrue(out.contains("[Caio]    §6* §eEventoCorrida Corrida foi cancelado!"));
		assertTrue(out.contains("Bia has 0.0"));
		// Bia is refused before the new start and admitted after it, so the cancel left no one
		// listed.
		assertTrue(run("Bia /corrida entrar", "Ana /corrida iniciar", "Bia /corrida entrar").contains("Bia" + LOBBY));
	}
	@Test
	public void firstEntrantOnGoldWinsOnce() throws Exception
	{
		// Ana, who never entered, reaches the gold first; Bia stops at x 29, off the block; then
		// Caio steps on, and then Bia.
		String out = run("Ana /corrida iniciar", "Bia /corrida entrar", "Caio /corrida entrar", "wait 2400", "move Ana 30 64 30",
				"move Bia 29 64 30", "move Caio 30 64 30", "move Bia 30 64 30", "money Ana", "money Bia", "money Caio");
		assertTrue(out.contains("[Ana]    §6* §eParabens §nCaio§e e o vencedor!"));
		assertFalse(out.contains("§nBia§e e o vencedor"));
		assertTrue(out.contains("Bia" + SAIDA));
		assertTrue(out.contains("Caio" + SAIDA));
		// Only Caio is paid, 15000, and Bia's later step on the gold wins nothing.
		assertTrue(out.contains("Ana has 0.0\nBia has 0.0\nCaio has 15000.0"));
	}
	@Test
	public void quittingWhileOpenOrRunningLeavesTheRace() throws Exception
	{
		// Quitting while the race is open drops Bia from it, so after rejoining she can enter
		// again.
		String out = run("Ana /corrida iniciar", "Bia /corrida entrar", "quit Bia", "join Bia 0", "Bia /corrida entrar");
		assertEquals(2, count(out, "[Bia] §aVocê entrou no EventoCorrida com sucesso. Boa sorte."));
		// A quit during the race, followed by a cancel, also leaves her free to enter the next
		// one.
		out = run("wait 2400", "quit Bia", "Ana /corrida cancelar", "join Bia 0", "Ana /corrida iniciar", "Bia /corrida entrar");
		assertTrue(out.contains("[Bia] §aVocê entrou no EventoCorrida com sucesso. Boa sorte."));
	}
	@Test
	public void refusals() throws Exception
	{
		String out = run("Bia /corrida iniciar", "Bia /corrida cancelar", "Ana /corrida iniciar", "Ana /corrida iniciar", "wait 2400",
				"Ana /corrida iniciar");
		assertEquals(2, count(out, "[Bia] §cVocê precisa do grupo Moderador ou superior para executar este comando."));
		// Ana's second iniciar is refused while joining is open, and her third while the race
		// runs.
		assertEquals(2, count(out, "[Ana] §cO EventoCorrida já esta ocorrendo."));
	}
}
