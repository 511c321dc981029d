/*
 * Serializable progress section of a study report: a per-item progress list plus total and
 * completed counts.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.List;

public class ReportProgress implements Serializable {

    private static final long serialVersionUID = 7216494788391524003L;

    private List<StudyProgress> progress; // 学习进度详情
    /**
     * Both counts are primitives that default to 0, so a ratio such as completeNum / total needs a
     * zero check; for example, 3 of 12 gives 0.25.
     */
    private int total; // 总关卡数
    private int completeNum; // 总完成数

    public List<StudyProgress> getProgress() {
        return progress;
    }

    public void setProgress(List<StudyProgress> progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

}
