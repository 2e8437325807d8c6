/*
 * Singleton flag that records whether a learning step has ended. setEnd(false) stamps the start
 * time, and isEnd treats a pending step older than five seconds as ended. Neither method is
 * synchronized.
 */
package com.selvalio.otopus.utils;

public class LearnControlUtils {
    private static volatile LearnControlUtils mUtils;
    private boolean end = true;
    private long lastLearnTime;

    public static LearnControlUtils getInstance() {
        if(mUtils==null){
            synchronized (LearnControlUtils.class){
                if(mUtils==null){
                    mUtils = new LearnControlUtils();
                }
            }
        }
        return mUtils;
    }

    /**
     * Has a side effect: after setEnd(false) at time t, a call at t+6000 ms finds the gap over
     * 5000, sets end back to true and returns true.
     */
    public boolean isEnd() {
        if(!end){
            if((System.currentTimeMillis()-lastLearnTime)>5*1000){
                end = true;
            }
        }
        return end;
    }

    public void setEnd(boolean end) {
        if(!end){
            lastLearnTime = System.currentTimeMillis();
        }
        this.end = end;
    }

    public long getLastLearnTime() {
        return lastLearnTime;
    }

    public void setLastLearnTime(long lastLearnTime) {
        this.lastLearnTime = lastLearnTime;
    }

}
