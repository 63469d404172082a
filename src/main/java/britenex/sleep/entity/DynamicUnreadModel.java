/*
 * Carries two unread counters as int get/set pairs, both 0 until set.
 */
package britenex.sleep.entity;

import java.io.Serializable;

/**
 * Unread counts of post notices and likes.
 */
public class DynamicUnreadModel implements Serializable {

    /**
     * These are plain ints. Nothing here sums them or guards against negative values, so counts of
     * 3 and 2 make 5 only where a caller adds them.
     */
    private int DynamicNotReadNums;
    private int DynamicThumbLogNotNums;

    public int getDynamicNotReadNums() {
        return DynamicNotReadNums;
    }

    public void setDynamicNotReadNums(int dynamicNotReadNums) {
        this.DynamicNotReadNums = dynamicNotReadNums;
    }

    public int getDynamicThumbLogNotNums() {
        return DynamicThumbLogNotNums;
    }

    public void setDynamicThumbLogNotNums(int dynamicThumbLogNotNums) {
        this.DynamicThumbLogNotNums = dynamicThumbLogNotNums;
    }
}

