/*
 * Scenery item read by Gson from the server JSON. Its Table and Column annotations also let it be
 * kept as a row of a download table, alongside size, completeSize and status values. Some getters
 * expose fields under other names: getCataID reads Cata3ID and getImgURL returns ImgList, so the
 * JSON keys and the accessor names do not line up one to one.
 */
package com.example.base.result;

import com.example.audio_beta.db.ahibernate.annotation.Column;
import com.example.audio_beta.db.ahibernate.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

@Table(name = "download")
public class SceneryVO implements Serializable{

	@Column(name = "id")
	private int ID;
	@Column(name = "name")
	private String Name;
	/**
	 * Unlike every other instance field here, Sort carries no Column annotation.
	 */
	private int Sort;
	@Column(name = "imglist")
	private String ImgList;
	@Column(name = "url")
	private String MusicURL;
	@Column(name = "time")
	private String CreateTime;
	@Column(name = "filesize")
	private String FileSize;
	@Column(name = "cataid")
	private int Cata3ID;
	@Column(name = "size")
	private int size;
	@Column(name = "completesize")
	private int completeSize;
	@Column(name = "status")
	private int status;
	@Column(name = "img1")
	private String ImgURL1;
	@Column(name = "img2")
	private String ImgURL2;
	@Column(name = "img3")
	private String ImgURL3;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getCataID() {
		return Cata3ID;
	}

	public void setCataID(int cataid) {
		Cata3ID = cataid;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	/**
	 * Always returns three entries in ImgURL1, ImgURL2, ImgURL3 order, including nulls for any
	 * image field left unset.
	 */
	public ArrayList<String> getImgListURL() {

		ArrayList<String> ret = new ArrayList<String>();
		ret.add(ImgURL1);
		ret.add(ImgURL2);
		ret.add(ImgURL3);

		return ret;
	}

	public String getMusicURL() {
		return MusicURL;
	}

	/**
	 * Returns the raw ImgList string as received, without splitting or parsing it.
	 */
	public String getImgURL() {
		return ImgList;
	}

	/**
	 * Keeps the first ten characters of CreateTime; null yields null, and a value shorter than ten
	 * characters throws StringIndexOutOfBoundsException.
	 */
	public String getTime() {
		String ret = null;
		if (CreateTime != null)
			ret = CreateTime.substring(0, 10);
		return ret;
	}

	public String getFileSize() {
		return FileSize;
	}

	
	public int getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getImgURL1() {
		return ImgURL1;
	}

	public void setImgURL1(String imgURL1) {
		ImgURL1 = imgURL1;
	}

	public String getImgURL2() {
		return ImgURL2;
	}

	public void setImgURL2(String imgURL2) {
		ImgURL2 = imgURL2;
	}

	public String getImgURL3() {
		return ImgURL3;
	}

	public void setImgURL3(String imgURL3) {
		ImgURL3 = imgURL3;
	}
	
	
}
