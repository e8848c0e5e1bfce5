package me.CyvoLia.FactionEventos;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;

import me.CyvoLia.FactionEventos.Corrida.EventoCorrida;

import org.junit.Before;

import standin.StandInServer;

/**
 * Starts the stand-in server with the plug-in from plugin.yml, as its main does, and types console
 * lines into it.
 */
public abstract class ServerTest
{
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void start() throws Exception
	{
		// A real start loads the classes afresh; here they stay loaded, so their state is cleared.
		EventoCorrida.Corrida.clear();
		EventoCorrida.CoolDown.clear();
		Main.Corrida = false;
		Main.CorridaGanhar = false;
		server = new StandInServer(new PrintStream(printed, true, "UTF-8"));
	}
	/**
	 * Types the lines and returns what the server printed for them.
	 */
	protected String run(String... lines) throws Exception
	{
		printed.reset();
		for (String line : lines)
		{
			server.console(line);
		}
		return printed.toString("UTF-8");
	}
	protected static int count(String printed, String text)
	{
		return printed.split(Pattern.quote(text), -1).length - 1;
	}
}
