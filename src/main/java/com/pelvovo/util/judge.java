package com.pelvovo.util;

/**
 * Game rules run in the native library "pelvovo", loaded once when the class is initialised.
 */
public class judge {

    static {
        System.loadLibrary("pelvovo");
    }
    
    public native int LeaveTargerScore(int leave);
    
    public native int RewardScore(int score);
    
    public native int[] GetNewType(int[] type);
    public native int[] GetNewType(int[] type,int j);
    
    
    public native int[] GetNewType1(int[] type);
   
    public native int IsOver(int[] type,int j);
    
    public native int GetScore(int js,int ts);
}
