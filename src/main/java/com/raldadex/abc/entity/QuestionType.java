/*
 * Describes one question group of a paper: its identifiers, a numeric type code that selects how
 * it is presented, a subject type, a remaining-attempt count, and parallel lists of topic contents
 * and options plus a free-form extra string. It only holds data, and the codes are interpreted
 * outside this class.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionType implements Serializable {

    /**
     * The version id is pinned, so serialized copies stay readable while field changes remain
     * compatible.
     */
    private static final long serialVersionUID = -1630573416048024424L;

    // 题型id
    private String id;
    /**
     * 题型代码 0:默认题型不做特殊处理; 1:听逻辑关系选择图片; 2: 听录音选择对应图片;3: 不用语言，听各个动物叫吐加热选择图片;
     * 4:听中文选择对应的英文字母; 5:听英文选择对应的中文字母; 6: 听录音单选; 7: 英译中; 8: 语音评测; 9: 语音会话（System）— 主要用途是用于评测录音;
     * 10: 语音会话（User）— 执行会话语音识别及合成 11:看图选字母并拖动;
     */
    private int typeCode;

    /**
     * 题目自定义标识
     */
    private String customSign;

    /**
     * 单元id
     */
    private String unitId;

    /**
     * 级别id
     */
    private String levelId;

    /**
     * 题目说明 自定义模板中不常用
     */
    private String topicBody;

    /**
     * 题目subject_type：0 ： 书上练习或者额外练习 ; 1:测试题\口语题\习题; 2: 跨页的同步课堂; 3:跨页的绘本馆;
     * 4:单页的绘本馆;5:单页的配音秀'
     */
    private int subjecttype;

    /**
     * times 代表后台在返回自定义数据时对这一次的操作做的限制,剩余次数，一个>=1的数字
     */
    private int times;

    // 单个题目内容id+content 和 options对应
    private List<QuestionContent> topics;

    // 选项 和 topics对应
    private List<QuestionContent> options;

    // 题型中有单独的题目说明,一些特殊处理的解析字符串
    private String extoptions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns 0 when nothing has set the field, which the field's own list gives as the default
     * type with no special handling.
     */
    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getCustomSign() {
        return customSign;
    }

    public void setCustomSign(String customSign) {
        this.customSign = customSign;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getTopicBody() {
        return topicBody;
    }

    public void setTopicBody(String topicBody) {
        this.topicBody = topicBody;
    }

    /**
     * Returns 0 when unset, the first value in the field's list of subject types.
     */
    public int getSubjecttype() {
        return subjecttype;
    }

    public void setSubjecttype(int subjecttype) {
        this.subjecttype = subjecttype;
    }

    /**
     * Returns 0 when unset, which lies below the range of 1 or more given in the field comment.
     */
    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * topics and options are separate lists matched by position, and nothing here checks that
     * their sizes agree.
     */
    public List<QuestionContent> getTopics() {
        return topics;
    }

    public void setTopics(List<QuestionContent> topics) {
        this.topics = topics;
    }

    public List<QuestionContent> getOptions() {
        return options;
    }

    public void setOptions(List<QuestionContent> options) {
        this.options = options;
    }

    /**
     * Returned as the raw string; any parsing is left to the caller.
     */
    public String getExtoptions() {
        return extoptions;
    }

    public void setExtoptions(String extoptions) {
        this.extoptions = extoptions;
    }

}
