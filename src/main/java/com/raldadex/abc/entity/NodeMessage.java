/*
 * Bundles a module, a level and a node with an integer sign and a long time value into one
 * message. It only holds data and, unlike the report entities, is not Serializable.
 */
package com.raldadex.abc.entity;

public class NodeMessage {

    private NodeModule activity;

    private LevelInfo level;

    private NodeInfo node;

    /**
     * Primitive fields read as 0 and object fields as null until their setters are called.
     */
    private int sign;

    private long time;

    public NodeModule getActivity() {
        return activity;
    }

    public void setActivity(NodeModule activity) {
        this.activity = activity;
    }

    public LevelInfo getLevel() {
        return level;
    }

    public void setLevel(LevelInfo level) {
        this.level = level;
    }

    public NodeInfo getNode() {
        return node;
    }

    public void setNode(NodeInfo node) {
        this.node = node;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
