/*
 * Drives the bolao command through the test server and checks the chat lines and balances it
 * yields. Each run returns everything printed for its lines, and "wait n" moves n ticks, 20 to a
 * second, which is how the three announcements and the draw are reached. The figures follow one
 * pattern: a round opens with a pot of 3000, and each bet moves 1000 from the bettor into it.
 */
package me.CyvoLia.FactionEventos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BolaoTest extends ServerTest
{
	private static final String ABERTO = "[Bia]    §6* §eEvento bolao aberto!";
	private static final String VENCEDOR = "[Bia]    §6* §eParabens";

	@Test
	public void helpShowsModeratorCommandsToHoldersOnly() throws Exception
	{
		String out = run("join Ana 0 op", "join Bia 0", "Ana /bolao", "Bia /bolao");
		assertTrue(out.contains("[Ana] §f    /Bolao iniciar"));
		assertTrue(out.contains("[Ana] §f    /Bolao cancelar"));
		assertTrue(out.contains("[Bia] §f    /Bolao apostar"));
		assertTrue(out.contains("[Bia] §f    /Bolao status"));
		assertFalse(out.contains("[Bia] §f    /Bolao iniciar"));
	}
	@Test
	public void roundAnnouncesThreeTimesThenPaysThePotToOneEntrant() throws Exception
	{
		// Both start at 5000, so after one bet each they hold 4000 and the pot is 3000 + 1000 +
		// 1000 = 5000.
		run("join Ana 5000 op", "join Bia 5000");
		assertEquals(1, count(run("Ana /bolao iniciar", "Ana /bolao apostar", "Bia /bolao apostar", "wait 1199"), ABERTO));
		// Tick 1200 brings the second announcement, which shows that pot.
		assertTrue(run("wait 1").contains("[Bia]    §6* §ePremio acumulado: §n5000"));
		assertEquals(1, count(run("wait 1200"), ABERTO));
		// Ticks 2401 to 3659 bring neither a fourth announcement nor the draw.
		String out = run("wait 1259");
		assertFalse(out.contains(ABERTO));
		assertFalse(out.contains(VENCEDOR));
		// The draw comes at tick 3660, and the winner is random, so either player may hold 4000 +
		// 5000 = 9000.
		out = run("wait 1", "money Ana", "money Bia");
		assertEquals(1, count(out, VENCEDOR));
		assertTrue(out.contains("Ana has 9000.0\nBia has 4000.0") || out.contains("Ana has 4000.0\nBia has 9000.0"));
		// A new round opens at 3000 again, so the paid pot is not carried over.
		assertTrue(run("Ana /bolao iniciar").contains("Premio acumulado: §n3000"));
	}
	@Test
	public void roundWithoutBetsEndsWithoutWinner() throws Exception
	{
		String out = run("join Ana 5000 op", "join Bia 5000", "Ana /bolao iniciar", "wait 3600");
		assertTrue(out.contains("[Bia]    §6* §eSem vencedores por falta de apostas.!"));
		assertFalse(run("wait 100").contains(VENCEDOR));
		assertTrue(run("Bia /bolao status").contains("[Bia] §cO evento bolao não esta aberto."));
	}
	@Test
	public void betTakesTheStakeIntoThePot() throws Exception
	{
		// Bia's 1500 drops to 500, and the pot reads 3000 + 1000 = 4000.
		String out = run("join Ana 5000 op", "join Bia 1500", "Ana /bolao iniciar", "Bia /bolao apostar", "money Bia", "Ana /bolao status");
		assertTrue(out.contains("[Bia] §aVocê apostou no bolao com sucesso. Boa sorte."));
		assertTrue(out.contains("Bia has 500.0"));
		assertTrue(out.contains("[Ana] §f    Valor acumulado§7 - 4000"));
		assertTrue(out.contains("[Ana] §f    Ultimo apostador§7 - Bia"));
	}
	@Test
	public void statusShowsThePotAndLastBettorWhileOpen() throws Exception
	{
		String out = run("join Ana 5000 op", "Ana /bolao status", "Ana /bolao iniciar", "Ana /bolao status");
		assertTrue(out.contains("[Ana] §cO evento bolao não esta aberto."));
		assertTrue(out.contains("[Ana] §f    Valor acumulado§7 - 3000"));
		assertTrue(out.contains("[Ana] §f    Ultimo apostador§7 - Ninguem"));
	}
	@Test
	public void cancelRefundsEveryStakeAndStopsTheRound() throws Exception
	{
		// The 4000 ticks pass every time at which an announcement or the draw would have come.
		String out = run("join Ana 5000 op", "join Bia 1500", "Ana /bolao iniciar", "Ana /bolao apostar", "Bia /bolao apostar",
				"Ana /bolao cancelar", "money Ana", "money Bia", "wait 4000");
		assertTrue(out.contains("[Bia]    §6* §eEvento Bolao foi cancelado!"));
		assertTrue(out.contains("Ana has 5000.0\nBia has 1500.0"));
		// Only the opening announcement shows, so the cancel also stopped the later ones.
		assertEquals(1, count(out, ABERTO));
		assertFalse(out.contains(VENCEDOR));
		out = run("Ana /bolao iniciar", "Ana /bolao status");
		assertTrue(out.contains("[Ana] §f    Valor acumulado§7 - 3000"));
		assertTrue(out.contains("[Ana] §f    Ultimo apostador§7 - Ninguem"));
	}
	@Test
	public void refusals() throws Exception
	{
		String out = run("join Ana 5000 op", "join Bia 1500", "join Caio 999", "Bia /bolao apostar", "Bia /bolao iniciar",
				"Ana /bolao iniciar", "Ana /bolao iniciar", "Bia /bolao apostar", "Bia /bolao apostar", "Caio /bolao apostar",
				"Bia /bolao cancelar", "money Bia", "money Caio");
		assertTrue(out.contains("[Bia] §cO evento bolao não esta aberto."));
		// Bia is not op, so both iniciar and cancelar are refused.
		assertEquals(2, count(out, "[Bia] §cVocê precisa do grupo Moderador ou superior para executar este comando."));
		assertTrue(out.contains("[Ana] §cO evento já esta ocorrendo."));
		assertTrue(out.contains("[Bia] §cVocê já esta participando do evento. Aguarde o resultado."));
		assertTrue(out.contains("[Caio] §cVocê precisa de 1.000 para poder apostar"));
		// Only Bia's first bet took 1000, and Caio's 999 falls short of the stake and stays whole.
		assertTrue(out.contains("Bia has 500.0\nCaio has 999.0"));
		assertFalse(out.contains("cancelado"));
	}
	@Test
	public void otherWordPointsToTheHelp() throws Exception
	{
		assertTrue(run("join Ana 0", "Ana /bolao xyz").contains("[Ana] Por favor, use /Bolao para ver os comandos."));
	}
}
