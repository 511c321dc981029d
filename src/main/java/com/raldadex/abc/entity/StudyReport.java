/*
 * Serializable top-level study report that groups the gold, progress, study-time and homework
 * sections, plus a practices part kept as an untyped Gson JsonObject.
 */
package com.raldadex.abc.entity;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class StudyReport implements Serializable {

    private static final long serialVersionUID = 2576498372337048555L;

    private StudyGold gold;
    private ReportProgress progress;
    private ReportTime studyTime;
    private ReportHomework homework;

    /**
     * Held as a Gson tree rather than a typed class, so readers look up members by name and must
     * check for absent ones.
     */
    private JsonObject practices;

    public StudyGold getGold() {
        return gold;
    }

    public void setGold(StudyGold gold) {
        this.gold = gold;
    }

    public ReportProgress getProgress() {
        return progress;
    }

    public void setProgress(ReportProgress progress) {
        this.progress = progress;
    }

    public ReportTime getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(ReportTime studyTime) {
        this.studyTime = studyTime;
    }

    public ReportHomework getHomework() {
        return homework;
    }

    public void setHomework(ReportHomework homework) {
        this.homework = homework;
    }

    public JsonObject getPractices() {
        return practices;
    }

    public void setPractices(JsonObject practices) {
        this.practices = practices;
    }

}
