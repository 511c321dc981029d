/*
 * Serializable homework section of a study report. It holds the student's and the class's average
 * and top scores and score rates, a total count, a nested map of score details and the previous
 * week's report of the same type.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.Map;

public class ReportHomework implements Serializable {

	private static final long serialVersionUID = 2721822511359665137L;

	/**
	 * Boxed Double fields stay null when no value is set, so missing data reads as null rather
	 * than 0, and unboxing a null throws NullPointerException.
	 */
	private Double scoreAvg;
	private Double classAvg;
	private Double classMax;
	// 作业总数
	private int topicSum;

	private Double selfAccuracy; // 个人得分率
	private Double classAccuracyAvg; // 班级平均得分率
	private Double classAccuracyMax; // 班级最高得分率

	/**
	 * A two-level map from string keys to integer counts; this class gives no meaning to the keys.
	 */
	private Map<String, Map<String, Integer>> situation; // 得分详情

	/**
	 * The nested report is of the same type, so reports can chain back through earlier weeks until
	 * one holds null.
	 */
	private ReportHomework lastWeek; // 上周报告

	public Double getScoreAvg() {
		return scoreAvg;
	}

	public void setScoreAvg(Double scoreAvg) {
		this.scoreAvg = scoreAvg;
	}

	public Double getClassAvg() {
		return classAvg;
	}

	public void setClassAvg(Double classAvg) {
		this.classAvg = classAvg;
	}

	public Double getClassMax() {
		return classMax;
	}

	public void setClassMax(Double classMax) {
		this.classMax = classMax;
	}

	/**
	 * A primitive int, so an unset count reads as 0 rather than null, unlike the Double fields.
	 */
	public int getTopicSum() {
		return topicSum;
	}

	public void setTopicSum(int topicSum) {
		this.topicSum = topicSum;
	}

	public Double getSelfAccuracy() {
		return selfAccuracy;
	}

	public void setSelfAccuracy(Double selfAccuracy) {
		this.selfAccuracy = selfAccuracy;
	}

	public Double getClassAccuracyAvg() {
		return classAccuracyAvg;
	}

	public void setClassAccuracyAvg(Double classAccuracyAvg) {
		this.classAccuracyAvg = classAccuracyAvg;
	}

	public Double getClassAccuracyMax() {
		return classAccuracyMax;
	}

	public void setClassAccuracyMax(Double classAccuracyMax) {
		this.classAccuracyMax = classAccuracyMax;
	}

	public Map<String, Map<String, Integer>> getSituation() {
		return situation;
	}

	public void setSituation(Map<String, Map<String, Integer>> situation) {
		this.situation = situation;
	}

	public ReportHomework getLastWeek() {
		return lastWeek;
	}

	public void setLastWeek(ReportHomework lastWeek) {
		this.lastWeek = lastWeek;
	}

}
