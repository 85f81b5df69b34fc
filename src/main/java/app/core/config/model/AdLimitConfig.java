/*
 * Parses one JSON object of ad limit settings into public fields: a version, a single limit
 * number, optional primary and fallback Limits blocks, an optional SettingList, and a list of Rule
 * entries that is also indexed by key. All parsing happens in the constructor, and the getters
 * only return what it stored. A null or partly malformed input leaves the remaining fields at
 * their defaults (0 or null). Limits, SettingList and Setting are inner classes bound to an outer
 * instance, while Rule is static and can be built on its own.
 */
package app.core.config.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.base.sys.log.Logger;

public class AdLimitConfig {
	public String tag;

	public SettingList settings;

	public int limit;
	public Limits limits;
	public Limits fallbackLimits;
	public List<Rule> rules; 
	/**
	 * Keyed by Rule.getKey. When two rules share a key, the later one replaces the earlier here,
	 * while rules keeps both in their array order.
	 */
	public HashMap<String, Rule> ruleMap;
	public int version; 
	

	public AdLimitConfig(JSONObject jsonObject){
		tag = AdLimitConfig.class.getSimpleName();
		// A null input returns before rules and ruleMap are created, so they stay null and callers
		// must check them before iterating.
		if(jsonObject == null){
			Logger.log(tag,  HexDecryptUtils.decrypt(new byte[]{}, 150));
			return;
		}
		// Every exception from here on is caught below. A failure part way keeps the fields filled
		// so far and leaves the rest at 0 or null.
		try {
			// optInt yields 0 when the key is absent or not numeric, so a missing version or limit
			// reads as 0.
			version = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{85, 68, 104, 88, 73, 72, 56, 83, 99, 119, 115, 61, 10}, 35));
			limit = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 21));
			if(jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 38)) != null)
				limits = new Limits(jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 133)));
			// Only a missing fallback block is logged. A missing primary block just leaves limits
			// null.
			if(jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 5)) != null)
				fallbackLimits = new Limits(jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 22)));
			else
				Logger.log(tag,  HexDecryptUtils.decrypt(new byte[]{}, 107));
			
			if(jsonObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 55)) != null)
				settings = new SettingList(jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 127)));
			
			JSONArray jRules = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 183));
			rules = new ArrayList<AdLimitConfig.Rule>();
			ruleMap = new HashMap<String, AdLimitConfig.Rule>();
			// An absent or empty array leaves rules and ruleMap empty but not null.
			if(jRules != null && jRules.length() > 0){
				for(int i=0; i<jRules.length(); i++ ){
					// getJSONObject throws on a non-object entry, which ends the loop. Rules
					// parsed before that entry stay in both collections.
					JSONObject jo = jRules.getJSONObject(i);
					Rule r = new Rule(jo);
					ruleMap.put(Rule.getKey(r), r);
					rules.add(r);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Limits getLimits(){
		return limits;
	}
	
	public int getLimit(){
		return limit;
	}
	
	public SettingList getSettings(){
		return settings;
	}
	
	public Limits getFallbackLimits(){
		return fallbackLimits;
	}
	
	public int getVersion(){
		return version;
	}
	
	public static class Rule {
		public int flags;
		public int position;
		public String key;
		public int weight;
		public int level;
		
		public Rule(JSONObject rule){
			key = rule.optString(Base64DecryptUtils.decrypt(new byte[]{}, 61));
			// position defaults to -1 when its key is absent. The other numbers default to 0, and
			// key defaults to the empty string through optString.
			position = rule.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 142), -1);
			weight = rule.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 5));
			level = rule.optInt(HexDecryptUtils.decrypt(new byte[]{}, 163));
			flags = rule.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 77));
		}
		
		public static String getKey(Rule rule){
			return rule.key;
		}
	}
	
	public class Limits {
		public int max;
		public int step;
		public int min;
		public int count;
		
		/**
		 * Each kept field is 0 when its key is absent or not numeric.
		 */
		public Limits(JSONObject jo){
			min = jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 18));
			max = jo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 124));
			// read but not kept
			jo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 181));
			step = jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 125));
			count = jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 7));
			jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 235));
		}
	}
	
	public class SettingList {
		public List<Setting> items;
		public HashMap<String, Setting> entries;
		
		/**
		 * entries is keyed by Setting.name, so for duplicate names the map keeps the last entry
		 * while items keeps all of them. An exception stops the loop but keeps the settings
		 * already added.
		 */
		public SettingList(JSONArray settings){
			items = new ArrayList<Setting>();
			entries = new HashMap<String, Setting>();
			try {
				for (int i = 0; i < settings.length(); i++) {
					JSONObject jo = settings.getJSONObject(i);
					Setting s = new Setting(jo);
					items.add(s);
					entries.put(s.name, s);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public class Setting {
		
		public String name;
		public int defaultValue;
		public int maxValue;
		public int minValue;

		/**
		 * name is "" and the three kept numbers are 0 when their keys are absent.
		 */
		public Setting(JSONObject jo){
			name = jo.optString(HexDecryptUtils.decrypt(new byte[]{}, 187));
			// read but not kept
			jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 244));
			jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 189));
			jo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 147));
			minValue = jo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 166));
			maxValue = jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 96));
			defaultValue = jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 209));
			jo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 167));
		}
	}

}
