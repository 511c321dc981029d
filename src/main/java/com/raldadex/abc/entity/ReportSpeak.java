/*
 * Serializable speaking section of a study report. It holds the overall and class scores,
 * per-sentence and per-word score maps with their counts and averages, and the previous sentence
 * and word averages for comparison. It stores values as given and computes nothing.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.Map;

public class ReportSpeak implements Serializable {

    private static final long serialVersionUID = 7555070531681631895L;

    /**
     * Every field is boxed, so each can be null when absent, and unboxing a null into a primitive
     * throws NullPointerException.
     */
    private Double avg;
    private Double classAvg;
    private Double classMax;
    /**
     * Maps string keys to Double scores. Nothing here ties the map's size to sentenceSum.
     */
    private Map<String, Double> sentenceMap;
    // 完整句子总数
    private Integer sentenceSum;
    /**
     * Stored as given rather than computed from sentenceMap, so it can differ from the mean of the
     * map's values.
     */
    private Double sentenceAvg;
    /**
     * The word-level map, count and average mirror the sentence-level fields above and follow the
     * same rules.
     */
    private Map<String, Double> wordMap;
    private Integer wordSum;
    private Double wordAvg;
    // 上次完整句子
    private Double lastSentenceAvg;
    // 上次单词平均
    private Double lastWordAvg;

    public Double getAvg() {
        return avg;
    }

    public void setAvg(Double avg) {
        this.avg = avg;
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

    public Integer getSentenceSum() {
        return sentenceSum;
    }

    public void setSentenceSum(Integer sentenceSum) {
        this.sentenceSum = sentenceSum;
    }

    public Double getSentenceAvg() {
        return sentenceAvg;
    }

    public void setSentenceAvg(Double sentenceAvg) {
        this.sentenceAvg = sentenceAvg;
    }

    public Map<String, Double> getSentenceMap() {
        return sentenceMap;
    }

    public void setSentenceMap(Map<String, Double> sentenceMap) {
        this.sentenceMap = sentenceMap;
    }

    public Integer getWordSum() {
        return wordSum;
    }

    public void setWordSum(Integer wordSum) {
        this.wordSum = wordSum;
    }

    public Double getWordAvg() {
        return wordAvg;
    }

    public void setWordAvg(Double wordAvg) {
        this.wordAvg = wordAvg;
    }

    public Map<String, Double> getWordMap() {
        return wordMap;
    }

    public void setWordMap(Map<String, Double> wordMap) {
        this.wordMap = wordMap;
    }

    /**
     * Null when no earlier value was supplied, so a comparison with getSentenceAvg must handle
     * null on either side.
     */
    public Double getLastSentenceAvg() {
        return lastSentenceAvg;
    }

    public void setLastSentenceAvg(Double lastSentenceAvg) {
        this.lastSentenceAvg = lastSentenceAvg;
    }

    public Double getLastWordAvg() {
        return lastWordAvg;
    }

    public void setLastWordAvg(Double lastWordAvg) {
        this.lastWordAvg = lastWordAvg;
    }

}
