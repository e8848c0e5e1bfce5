// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values under dotted paths, each dot a nested section: "Lobby-Corrida.X" is X in the section
 * Lobby-Corrida.
 */
public abstract class FileConfiguration
{
	protected Map<String, Object> root = new LinkedHashMap<>();

	public Object get(String path)
	{
		Object value = root;
		for (String key : path.split("\\."))
		{
			if (!(value instanceof Map)) return null;
			value = ((Map<?, ?>)value).get(key);
		}
		return value;
	}
	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
		{
			if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<>());
			section = (Map<String, Object>)section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}
	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	public double getDouble(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number)value).doubleValue() : 0;
	}
	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number)value).intValue() : 0;
	}
	public abstract String saveToString();

	public void save(File file) throws IOException
	{
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
