/*
 * Holds one text row with its start time and duration in milliseconds; AutoScrollView.setText
 * fills these in and seekTo compares them with elapsed time.
 */
package com.mivaro.mm.plugin;

/*
 * 名人名言的每一行的相关信息
 */
public class FamousRow {

	private String famousText;
	private int totalTime;

	private int time;

	public String getFamousText() {
		return famousText;
	}

	public long getTime() {
		return time;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setFamousText(String famousText) {
		this.famousText = famousText;
	}

	// 该句的开始时间
	public void setTime(int time) {
		this.time = time;
	}

	// 该句持续的时间
	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
	
	
}
