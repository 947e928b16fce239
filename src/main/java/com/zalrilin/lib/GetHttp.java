/*
 * Runs one blocking HTTP GET or POST through Apache HttpClient and keeps the outcome on the
 * object. The constructors and addParams collect the URL, timeout and name/value pairs; GetWeb or
 * PostWeb sends the request; getState and getResult read the outcome afterwards. GET sends the
 * pairs as a URL-encoded query string, while POST sends them as a UTF-8 form body. Each request
 * overwrites state and result, so read them after the call returns and before the next request.
 */
package com.zalrilin.lib;

import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class GetHttp {
	public final static byte GET = 1;
	public final static byte POST = 2;
	/**
	 * Status code of the last response; set to 0 at the start of each request and left at 0 when
	 * no response arrives.
	 */
	private int state = 0;
	private String result = null;
	private String url = null;
	/**
	 * Connection timeout in milliseconds; any value below 1 selects the 90 second default in
	 * RequestWeb.
	 */
	private int timeout = 0;
	private String userAgent = null;
	private List<NameValuePair> params = null;
	
	public GetHttp(String Url){
		this.url = Url;
	}
	public GetHttp(String Url,int Timeout) {
		this.url = Url;
		this.timeout = Timeout;
	}
	
	public GetHttp(String Url,int Timeout,List<NameValuePair> Params) {
		this.url = Url;
		this.timeout = Timeout;
		this.params = Params;
	}
	
	/**
	 * Creates the list on first use. A pair whose value is null is dropped, so that key is not
	 * sent at all.
	 */
	public void addParams(String Key,String Value) {
		if(params == null)
			params = new ArrayList<NameValuePair>();
		
		if(Value != null)
			params.add(new BasicNameValuePair(Key, Value));
	}
	
	public void setUserAgent(String ua){
		userAgent = ua;
	}
	
	public String getUrl(){
		return url;
	}
	
	public String getQuery(){
		return this.getQuery(false);
	}
	
	/**
	 * Joins pairs that have non-null values as name=value with '&'. Returns null, not an empty
	 * string, when there are no such pairs. Only values are encoded, so (q,"a b") gives "q=a+b".
	 */
	public String getQuery(boolean isURLEncode){
		String query = null;
		if(params != null){
			for (NameValuePair ps : params) {
				if(ps.getValue() != null){
					if(query == null){
						query = "";
					}else{
						query += "&";
					}
					query += ps.getName();
					query += "=";
					query += isURLEncode ? URLEncoder.encode(ps.getValue()) : ps.getValue();
				}
			}
		}
		return query;
	}
	
	public int getState() {
		return state;
	}
	
	public String getResult() {
		return result;
	}
	
	public void PostWeb() {
		RequestWeb(GetHttp.POST);
		
	}
	
	public void GetWeb() {
		RequestWeb(GetHttp.GET);
	}
	
	/**
	 * Blocks the calling thread until a response arrives or a timeout or error ends the request.
	 */
	private void RequestWeb(byte Method) {
		int Timeout = this.timeout;
		String Url = this.url;
		HttpPost httpRequestPost = null;
		HttpGet httpRequestGet = null;
		state = 0;
		if(Method == POST)
			httpRequestPost = new HttpPost(Url);
		else{
			String query = getQuery(true);
			if(query != null)
				Url += "?" + query;
			
			Log.i("GetHttp", "Encode:"+Url);
			httpRequestGet = new HttpGet(Url);
		}
		
		// The read timeout is always 10 seconds longer than the connect timeout: 5000 gives 5000
		// and 15000 ms, and 0 gives 90000 and 100000 ms.
		if(Timeout < 1)
			Timeout = 1000*90;
	
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, Timeout);
		HttpConnectionParams.setSoTimeout(httpParams, Timeout+10000);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
	
		try {
			HttpResponse httpResponse = null;
			if (Method == GetHttp.POST) {
				if(params != null)
					httpRequestPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
				
				httpResponse = httpClient.execute(httpRequestPost);
			}
			else{
				httpResponse = httpClient.execute(httpRequestGet);
			}
			state = httpResponse.getStatusLine().getStatusCode();
			if (state == HttpStatus.SC_OK) {  
	        	result = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
	        	
	        } else {  
	            // For any status other than 200, result holds the status line text, such as
	            // "HTTP/1.1 404 Not Found", not the body.
	            result = httpResponse.getStatusLine().toString();  
	        }
			Log.e("sdk____++", result);
		} catch (ClientProtocolException e) {
			result = "客户端协议异常";
		} catch (SocketTimeoutException e) {
			result = "连接超时";
		} catch (IOException e) {
			result = "目标服务器异常";
		} catch(Exception e){
			result = "其它异常";
		}
		// Each request builds its own client and shuts its connection manager down here, so
		// connections are not shared between calls.
		httpClient.getConnectionManager().shutdown();
		Log.i("GetHttp","RequestReturn:"+state+"="+result);
	}

}
