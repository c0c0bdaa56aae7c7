/*
 * City record that Gson fills by its capitalised field names. Its Table and Column annotations map
 * it onto a city table with lowercase column names.
 */
package com.example.base.result;

import com.example.audio_beta.db.ahibernate.annotation.Column;
import com.example.audio_beta.db.ahibernate.annotation.Table;

@Table(name = "city")
public class CityVO
{

	/**
	 * JSON keys come from the field names and storage names from the annotations, so renaming a
	 * field changes the JSON mapping but not the stored column.
	 */
	@Column(name = "id")
	private int ID;
	@Column(name = "cata1id")
	private int Cata1ID;
	@Column(name = "cata2id")
	private int Cata2ID;
	@Column(name = "name")
	private String Name;
	@Column(name = "sort")
	private int Sort;
	@Column(name = "imgurl")
	private String ImgURL;

	public int getID()
	{
		return ID;
	}

	public void setID(int iD)
	{
		ID = iD;
	}

	public int getCata1ID()
	{
		return Cata1ID;
	}

	public void setCata1ID(int cata1id)
	{
		Cata1ID = cata1id;
	}

	public int getCata2ID()
	{
		return Cata2ID;
	}

	public void setCata2ID(int cata2id)
	{
		Cata2ID = cata2id;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public int getSort()
	{
		return Sort;
	}

	public void setSort(int sort)
	{
		Sort = sort;
	}

	public String getImgURL()
	{
		return ImgURL;
	}

	public void setImgURL(String imgURL)
	{
		ImgURL = imgURL;
	}

}
