/*
 * Keeps cookies per host in memory for java.net HTTP handling: put reads Set-Cookie response
 * headers into a host-to-name-to-value map, and get adds one Cookie request header that
 * getCookieStr builds from that map. Cookie attributes are dropped, so stored entries never expire
 * and are matched by host alone. clear empties the map.
 */
package com.ralsarex.hjb.pub.webview;

import com.ralsarex.framework.log.L;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class HuijiaCookieManager extends CookieManager {
	
	/**
	 * Attribute names that put drops. isSkip lowercases and trims the name before comparing, so "
	 * Path" and "EXPIRES" both match.
	 */
	private static String[] COOKIE_SKIP_KEY = {"domain","path","expires", "max-age", "discard"};
	
	/**
	 * Maps host name to cookie name to value. A later cookie with the same name on the same host
	 * replaces the earlier value.
	 */
	private HashMap<String, HashMap<String, String>> COOKIE_MAP;
	
	public HuijiaCookieManager() {
		// get and put below never call the superclass, so the store set up here is not consulted
		// by them.
		super(null, CookiePolicy.ACCEPT_ALL);
		this.COOKIE_MAP = new HashMap<String, HashMap<String, String>>(3);
	}
	
	@Override
	public Map<String, List<String>> get(URI uri,
			Map<String, List<String>> headers) throws IOException {

		Map<String, List<String>> headMap = new HashMap<String, List<String>>();
		headMap.putAll(headers);
		
		// Replaces any Cookie header from the caller with one string, and sets the header even
		// when the host has no stored cookies.
		headMap.put("Cookie", Arrays.asList(getCookieStr(uri)));
		
		L.v("head", "request url:"+uri.toString());
		
		return headMap;
	}

	@Override
	public void put(URI uri, Map<String, List<String>> headers)
			throws IOException {
		
		L.v("head", "response url:"+uri.toString());
		
		List<String> cookieList = headers.get("Set-Cookie");
		
		if (cookieList != null) {
			String host = uri.getHost();
			HashMap<String, String> cookieNode = COOKIE_MAP.get(host);
			if (cookieNode == null) {
				cookieNode = new HashMap<String, String>(5);
			}
			String[] cookieSplit = null;
			// Each header is split on ';' and every part holding '=' is kept. For example
			// 'sid=abc; Path=/' stores sid=abc and skips Path, while parts without '=' such as
			// HttpOnly are ignored. Names are stored untrimmed, so ' b=2' keeps its leading space.
			for (String cookie : cookieList) {
				if (cookie.contains(";")) {
					cookieSplit = cookie.split(";");
					for (String node : cookieSplit) {
						if (node.contains("=")) {
							// The limit of 2 keeps any later '=' in the value, so 'k=a=b' stores k
							// -> 'a=b'.
							String[] key_value = node.split("=", 2);
							if (!isSkip(key_value[0])) {
								cookieNode.put(key_value[0], key_value.length > 1 ? key_value[1] : "");
							}
						}
					}
				} else {
					if (cookie.contains("=")) {
						String[] key_value = cookie.split("=", 2);
						if (!isSkip(key_value[0])) {
							cookieNode.put(key_value[0], key_value.length > 1 ? key_value[1] : "");
						}
					}
				}
			}
			COOKIE_MAP.put(host, cookieNode);
		}
	}
	
	private boolean isSkip(String key) {
		boolean isSkip = false;
        for (int i = 0; i <COOKIE_SKIP_KEY.length; i++) {
			if (COOKIE_SKIP_KEY[i].equals(key.toLowerCase().trim())) {
				isSkip = true;
				break;
			}
		}
		return isSkip;
	}
	
	public String getCookieStr(URI uri) {
		String hostname = uri.getHost();
		String cookieStr = "";
		HashMap<String, String> cookieMap = COOKIE_MAP.get(hostname);
		if (cookieMap != null) {
			Set<Entry<String,String>> cookieSet = cookieMap.entrySet();
			Iterator<Entry<String,String>> iterator = cookieSet.iterator();
			while(iterator.hasNext()){
				Map.Entry<java.lang.String,java.lang.String> entry =
                        (Map.Entry<java.lang.String,java.lang.String>)iterator.next();
				// Cookies whose name contains PORTALTGC are moved to the front whatever the map
				// order, so {a=1, PORTALTGC=x} gives 'PORTALTGC=x;a=1;'.
				if(!entry.getKey().contains("PORTALTGC")){
					cookieStr +=entry.getKey()+"="+entry.getValue()+";";
				}else{
					cookieStr =entry.getKey()+"="+entry.getValue()+";"+cookieStr ;
				}
			}
			
		}
		return cookieStr;
	}
	
	public void clear() {
		COOKIE_MAP.clear();
	}

}
