/*
 * Static bridge between the Lua game activity and Android services. init stores the activity in
 * s_instance, which the clipboard, text measuring, device, install and exit methods read, so init
 * must run before them. It measures text with a Paint built from a font name, size and alignment.
 * It also makes blocking HTTP requests through HttpURLConnection, builds a pipe-separated device
 * string, reports external storage as a small JSON-like string, opens the installer for a
 * downloaded APK, and passes exit to the activity on its UI thread.
 */
package com.zalrilin.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.FloatMath;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxTypefaces;
import org.cocos2dx.lua.AppActivity;

public class Helper {
    public static AppActivity s_instance = null;
    public static void init(AppActivity context){
        Helper.s_instance = context;
    }
    
    /**
     * Only posts the work to the activity's UI thread, so the method returns before the clipboard
     * text has been set.
     */
    public static void CopyToClipboard(final String txt) {
    	Helper.s_instance.runOnUiThread(new Runnable(){
    		@Override
    		public void run(){
				ClipboardManager clipboard = (ClipboardManager) AppActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(txt);
    		}
    	});
    }
    
    /**
     * Returns [width, height] as decimal strings. Width is the measured advance rounded up. Height
     * is bottom minus top of the font metrics, so top -30 and bottom 8 give 38.
     */
    public static ArrayList<String> getTextSize(String pText, String pFontName, int pFontSize, int pAlignment){
        ArrayList<String> result = new ArrayList<String>();
        // Only the low four bits choose horizontal alignment: 0x31 & 0x0F = 1, which newPaint maps
        // to CENTER.
        final int horizontalAlignment = pAlignment & 0x0F;
        Paint paint = newPaint(pFontName, pFontSize, horizontalAlignment);
        
        int textWidth = (int)FloatMath.ceil(paint.measureText(pText, 0, pText.length()));
        Log.e("MyJavaHelper", "textWidth: " + textWidth);
        
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int textHeight = (int) Math.ceil(fm.bottom - fm.top);
        Log.e("MyJavaHelper", "textHeight: " + textHeight);
        result.add(String.valueOf(textWidth));
        result.add(String.valueOf(textHeight));
        return result;
    }

    /**
     * Computes the same width as getTextSize without building the list.
     */
    public static int getTextSizeWidth(String pText, String pFontName, int pFontSize, int pAlignment){
        final int horizontalAlignment = pAlignment & 0x0F;
        Paint paint = newPaint(pFontName, pFontSize, horizontalAlignment);
        int textWidth = (int)FloatMath.ceil(paint.measureText(pText, 0, pText.length()));
        return textWidth;
    }

    /**
     * Computes the same line height as getTextSize; pText is not used for it.
     */
    public static int getTextSizeHeight(String pText, String pFontName, int pFontSize, int pAlignment){
        final int horizontalAlignment = pAlignment & 0x0F;
        Paint paint = newPaint(pFontName, pFontSize, horizontalAlignment);
        
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int textHeight = (int) Math.ceil(fm.bottom - fm.top);
        return textHeight;
    }

    /**
     * A name ending in ".ttf" is loaded through Cocos2dxTypefaces with the stored activity, and
     * any exception falls back to the named fallback typeface. Names without that suffix use the
     * fallback directly. Alignment 1 gives center, 2 gives right, and any other value gives left.
     */
    private static Paint newPaint(String pFontName, int pFontSize, final int pHorizontalAlignment) {
        final Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(pFontSize);
        paint.setAntiAlias(true);
            
        /* Truetype-File? */
        if (pFontName.endsWith(".ttf")) {
            try {
                final Typeface typeFace = Cocos2dxTypefaces.get(Helper.s_instance, pFontName);
                paint.setTypeface(typeFace);
            } catch (final Exception e) {
                Log.e("Cocos2dxBitmap", "error to create ttf type face: " + pFontName);

                /* The file might not be found, then set Typeface to default. */
                paint.setTypeface(Typeface.create("DroidSansFallback.ttf", Typeface.NORMAL));
            }
        } else {
            paint.setTypeface(Typeface.create("DroidSansFallback.ttf", Typeface.NORMAL));
        }
            
        /* Set alignment. */
        switch (pHorizontalAlignment) {
        case 1:
        	paint.setTextAlign(Paint.Align.CENTER);
        	break;
        case 2:
        	paint.setTextAlign(Paint.Align.RIGHT);
        	break;
        default:
        	paint.setTextAlign(Paint.Align.LEFT);
        	break;
        }
        return paint;
   }
   /** 
     * 将数据转化为http请求参数串 
     */ 
    private static StringBuilder convertToHttpReqParamStr(Hashtable<String, String> data) throws UnsupportedEncodingException{    
        // Keys come in Hashtable enumeration order, which need not match insertion order. Values
        // are URL-encoded as UTF-8 but keys are written as-is. An empty table gives an empty
        // builder.
        StringBuilder param = new StringBuilder();
        int index = 0;
        for (Enumeration<String> keys = data.keys(); keys.hasMoreElements(); ) {
            String key = keys.nextElement(); 
            if (index != 0) {
            	param.append("&");
            }
            String value = data.get(key);
            param.append(key).append("=").append(URLEncoder.encode(value, "utf-8"));
            index++;
        }
        return param;
    }
    
    /** 
     * 同步http请求 
     */    
    public static String HttpSyncRequest(String str_url, Hashtable<String, String> data, boolean isPost){

        // Collects the response body line by line with the line breaks removed. Any exception is
        // only logged, and whatever was read before it is returned, often "", so callers cannot
        // tell a failure from an empty body.
        StringBuilder sb = new StringBuilder();
        InputStreamReader reader = null; 
        URL url;
        HttpURLConnection conn = null;
        try {
            if (!isPost) {
                StringBuilder paramStr = convertToHttpReqParamStr(data);
                paramStr.insert(0, new StringBuilder(str_url).append("?"));
                str_url = paramStr.toString();
            }
            url = new URL(str_url);
            Log.e("request url:", str_url);
            conn = (HttpURLConnection) url.openConnection();

            if (isPost) {
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("Charset", "utf-8");
                conn.connect();
                DataOutputStream dop = new DataOutputStream(conn.getOutputStream());
                StringBuilder paramStr = convertToHttpReqParamStr(data);
                // writeBytes keeps only the low byte of each char; the URL-encoded text is ASCII,
                // so nothing is lost.
                dop.writeBytes(paramStr.toString());
                dop.flush();
                dop.close();
            }

            // The reader uses the platform default charset. HttpURLConnection throws here for
            // error statuses, and that exception ends in the catch below.
            reader = new InputStreamReader(conn.getInputStream());  

            BufferedReader bufferReader = new BufferedReader(reader);
            String tempLine;
            
            while((tempLine = bufferReader.readLine()) != null) {
                sb.append(tempLine);
            }
        } catch (Exception e) {
            Log.e("http error:", e.toString());
        } finally {
            // Closing and disconnecting share one try, and any exception from either is ignored.
            try {
                if (reader != null)
                    reader.close();
                conn.disconnect();
            } catch (Exception ex) {
            }
        }

        return sb.toString();
    }
    
    /** 
     * 获取手机标识信息，用户唯一标识。 
     */ 
    public static String getDeviceInfo(){
        // Builds "PRODUCT|deviceId|networkType|release". The network part is "WIFI" on Wi-Fi, a
        // label from the subtype table on mobile data, and "" when there is no active network or
        // the subtype is not listed.
        StringBuilder sb = new StringBuilder();  
        TelephonyManager tm = (TelephonyManager) Helper.s_instance.getSystemService(Context.TELEPHONY_SERVICE); 
        String networkType;  
        ConnectivityManager connectivity = (ConnectivityManager)Helper.s_instance.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if(info == null){
            // no active network
            networkType = "";
        }else if(info.getType() == ConnectivityManager.TYPE_WIFI){  
            networkType = "WIFI";  
        }else{  
            // Several subtypes share one label: the three EVDO kinds give "EVDO", and HSPAP and
            // HSUPA both give "HSPA+".
            HashMap<Integer,String> ht = new HashMap<Integer,String>();  
            ht.put(TelephonyManager.NETWORK_TYPE_1xRTT,"1xRTT");  
            ht.put(TelephonyManager.NETWORK_TYPE_CDMA,"CDMA");  
            ht.put(TelephonyManager.NETWORK_TYPE_EDGE,"EDGE");  
            ht.put(TelephonyManager.NETWORK_TYPE_EHRPD,"eHRPD");  
            ht.put(TelephonyManager.NETWORK_TYPE_EVDO_0,"EVDO");  
            ht.put(TelephonyManager.NETWORK_TYPE_EVDO_A,"EVDO");  
            ht.put(TelephonyManager.NETWORK_TYPE_EVDO_B,"EVDO");  
            ht.put(TelephonyManager.NETWORK_TYPE_GPRS,"GPRS");  
            ht.put(TelephonyManager.NETWORK_TYPE_HSDPA,"HSDPA");  
            ht.put(TelephonyManager.NETWORK_TYPE_HSPA,"HSPA");  
            ht.put(TelephonyManager.NETWORK_TYPE_HSPAP,"HSPA+");  
            ht.put(TelephonyManager.NETWORK_TYPE_HSUPA,"HSPA+");  
            ht.put(TelephonyManager.NETWORK_TYPE_IDEN,"iDen");  
            ht.put(TelephonyManager.NETWORK_TYPE_LTE,"LTE");  
            ht.put(TelephonyManager.NETWORK_TYPE_UMTS,"UMTS");  
            networkType = ht.get(info.getSubtype());  
            if(networkType == null){  
                networkType = "";  
            }
        }

        sb.append(android.os.Build.PRODUCT);
        sb.append("|");
        sb.append(tm.getDeviceId());  
        sb.append("|");
        sb.append(networkType);        
        sb.append("|");
        sb.append(android.os.Build.VERSION.RELEASE);

        String result = sb.toString();      
        Log.d("获取手机标识：", result);

        return result;       
    }
      
    public static String getSdCardPath() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        
        // External storage counts as present only when its state is exactly MEDIA_MOUNTED.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   
        if (!sdCardExist) {
            // hashMapToJson writes every value as a quoted string, so the result is
            // {"hasSDCard":"false"} here; in the other branch the key order follows HashMap
            // iteration.
            data.put("hasSDCard", false);
        }else{
            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            data.put("hasSDCard", true);
            data.put("basePath", sdcardPath);
        }
        String jsonData = Helper.hashMapToJson(data);
        return jsonData;
    } 

    /** 
     * 安装已下载的apk 
     * @param apkUrl 
     */  
    public static void updateAppVersion(String apkUrl){
        Log.d("COCOS2D:", apkUrl);
        // apkUrl is a local file path, not a URL; when the file does not exist, the method only
        // logs and returns.
        File apkfile = new File(apkUrl);
        if (!apkfile.exists()) {
             Log.d("COCOS2D:", "file not exists");
             return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        s_instance.getBaseContext().startActivity(intent);
        Log.d("COCOS2D:", "---------------------------------------------------ExitGame!");
    }
    
    /// 将数据map转化为json格式
    public static String hashMapToJson(HashMap<String, Object> map) {
        // Each value is written as a quoted string from toString, with null as "", and keys and
        // values are inserted without escaping. The last comma is cut off with lastIndexOf before
        // the closing brace.
        String string = "{";
        char split = '"';
        for (Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Object> e = it.next();
            string += split + e.getKey() + split + ":";
            string += split + (e.getValue()==null?"":e.getValue().toString()) + split + ",";
        }
        string = string.substring(0, string.lastIndexOf(","));
        string += "}";
        return string;
    }
    
    ///exit
    public static void appExit(){
    	// Calls the activity's own appExit on its UI thread; this static method only posts that
    	// call and returns.
    	Helper.s_instance.runOnUiThread(new Runnable(){
    		@Override
    		public void run(){
    	Helper.s_instance.appExit();
    		}
    	});
    }
}
