/*
 * Reports device memory as decimal byte counts in strings. Available memory comes from
 * ActivityManager and needs init to have stored the activity. Total memory is parsed from the
 * first line of /proc/meminfo and comes back as "0" if reading fails with an IOException.
 */
package com.zalrilin.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

import org.cocos2dx.lua.AppActivity;

public class SFReadSystemMemory {

	private static Activity s_activity;

	public static void init(AppActivity activity){
		s_activity = activity;
	}
	
	  //----獲取可用內存大小
	public static String getAvailMemory(){
        ActivityManager am = (ActivityManager) s_activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return  String.valueOf(mi.availMem);
    }

    public static String getTotalMemory(){
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String total="0";
        long initial_memory = 0;
        try{
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(
                    fileReader, 8192);
            
            // Beispiel: MemTotal:        5135916 kB
              String memTotalLine = bufferedReader.readLine();
              // Strip all non-numbers
              String regEx="[^0-9]";
              Pattern p = Pattern.compile(regEx);
              java.util.regex.Matcher m = p.matcher(memTotalLine); 
              // Deleting every non-digit leaves only the kB figure, e.g. "MemTotal: 5135916 kB"
              // becomes 5135916, and times 1024 that is 5259177984 bytes; the 1024L makes the
              // product a long so it does not overflow int.
              int temp = Integer.valueOf( m.replaceAll("").trim() );
              initial_memory = temp * 1024L;
            
            bufferedReader.close();
            
            total = String.valueOf(initial_memory);
        }
        catch (IOException e){
        }
        return total;
    }
}
