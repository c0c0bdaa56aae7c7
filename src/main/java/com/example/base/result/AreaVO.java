/*
 * Read-only area record with a numeric ID and a name; nothing here sets them.
 */
package com.example.base.result;

public class AreaVO
{

	private int ID;
	private String Name;

	public int getId()
	{
		return ID;
	}

	public String getName()
	{
		return Name;
	}

}
