/*
 * Holds the string settings of one call-show style, with plain getters and setters and a clone
 * method.
 */
package com.mivaro.mm.plugin;

public class CallShowStyle implements Cloneable{
	private String diyFamousType;
	private String diyHeadPhotoPath;
	private String diyBgPath;
	private String diyAnserType;
	/**
	 * 	{@link AutoScrollView/是固定的格式/}
	 */
	private String diyFamousText; 
	
	
	/**
	 * Object.clone copies the fields one by one; every field is an immutable String, so a setter
	 * on the copy leaves the original unchanged.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public String getDiyAnserType() {
		return diyAnserType;
	}
	public String getDiyBgPath() {
		return diyBgPath;
	}
	public String getDiyFamousText() {
		return diyFamousText;
	}
	public String getDiyFamousType() {
		return diyFamousType;
	}
	public String getDiyHeadPhotoPath() {
		return diyHeadPhotoPath;
	}
	public void setDiyAnserType(String diyAnserType) {
		this.diyAnserType = diyAnserType;
	}
	public void setDiyBgPath(String diyBgPath) {
		this.diyBgPath = diyBgPath;
	}
	public void setDiyFamousText(String diyFamousText) {
		this.diyFamousText = diyFamousText;
	}
	public void setDiyFamousType(String diyFamousType) {
		this.diyFamousType = diyFamousType;
	}
	public void setDiyHeadPhotoPath(String diyHeadPhotoPath) {
		this.diyHeadPhotoPath = diyHeadPhotoPath;
	}
}
