// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit;

import org.bukkit.block.Block;

public class Location implements Cloneable
{
	private World world;
	private double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public World getWorld()
	{
		return world;
	}
	public double getX()
	{
		return x;
	}
	public double getY()
	{
		return y;
	}
	public double getZ()
	{
		return z;
	}
	public float getYaw()
	{
		return yaw;
	}
	public float getPitch()
	{
		return pitch;
	}
	public void setYaw(float yaw)
	{
		this.yaw = yaw;
	}
	public void setPitch(float pitch)
	{
		this.pitch = pitch;
	}
	public Location subtract(double x, double y, double z)
	{
		this.x -= x;
		this.y -= y;
		this.z -= z;
		return this;
	}
	public Block getBlock()
	{
		return world.getBlockAt((int)Math.floor(x), (int)Math.floor(y), (int)Math.floor(z));
	}
	@Override
	public Location clone()
	{
		try
		{
			return (Location)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error(e);
		}
	}
}
