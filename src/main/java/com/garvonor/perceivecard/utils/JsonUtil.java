package com.garvonor.perceivecard.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvonor.perceivecard.model.CardMessage;
import com.garvonor.perceivecard.model.CardPackage;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
	/**
	 * 将字符串转换为Object对象链表,这里定义为CardPackage对象
	 * @param json
	 * @return ArrayList<CardPackage>
	 */
	public static ArrayList<CardPackage> getCardPackageData(String json) {
		Gson gson = new Gson();
		// Gson builds an ArrayList for a List type, which the ArrayList return relies on. Empty
		// input yields null.
		return gson.fromJson(json, new TypeToken<List<CardPackage>>() {
		}.getType());

	}
	public static ArrayList<CardMessage> getCardMessage(String json){
		Gson gson = new Gson();
		// Same parsing as above, for the card array of one package.
		return gson.fromJson(json, new TypeToken<List<CardMessage>>() {
		}.getType());
		
	}
}
