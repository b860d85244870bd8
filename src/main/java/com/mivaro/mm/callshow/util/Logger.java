/*
 * Static logging methods that take a message and, in some, a tag. The shown bodies are empty, so
 * every call returns without output.
 */
package com.mivaro.mm.callshow.util;

/**
 * 日志打印工具类
 */
public class Logger {

    public static void logError(String error){
    }
    
    public static void logErrorWithTag(String tag, String error){
    }
    
    public static void logDebug(String debug){
    }
    
    public static void logDebugWithTag(String tag, String debug){
    }
    
    public static void logWarning(String warn){
    }
}
