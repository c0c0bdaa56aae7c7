/*
 * Read-only country record holding an ID, a Cata1ID, a name and an image URL; no setters assign
 * them.
 */
package com.example.base.result;

public class CountryVO
{

	private int ID;
	private int Cata1ID;
	private String Name;
	private String ImgURL;

	public int getID()
	{
		return ID;
	}

	public int getCata1ID()
	{
		return Cata1ID;
	}

	public String getName()
	{
		return Name;
	}

	public String getImgURL()
	{
		return ImgURL;
	}

}
