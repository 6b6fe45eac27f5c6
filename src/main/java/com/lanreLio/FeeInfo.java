/*
 * Reads a fee file from the app's assets into a map of named settings and a list of fee items. It
 * then answers lookups by setting name, or by fee id and price together. loadXmlFile adds to
 * whatever earlier loads put in; it doesn't clear them.
 */
package com.lanreLio;

import android.content.Context;
import android.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** The fee file in assets: <value name="..">..</value> settings and <item id price code desc/> fee items. */
public class FeeInfo {
	private final HashMap<String, String> mValues = new HashMap<String, String>();
	private final List<FeeItem> mItems = new ArrayList<FeeItem>();

	public static class FeeItem {
		final int id;
		final int price;
		final String code;
		final String desc;

		/**
		 * A missing or non-numeric id or price throws NumberFormatException, which loadXmlFile
		 * catches and turns into false.
		 */
		FeeItem(Element e) {
			id = Integer.parseInt(e.getAttribute("id"));
			price = Integer.parseInt(e.getAttribute("price"));
			code = e.getAttribute("code");
			desc = e.getAttribute("desc");
		}

		public String getCode() { return code; }
		public String getDesc() { return desc; }
	}

	public boolean loadXmlFile(Context context, String fileName) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(context.getAssets().open(fileName)).getDocumentElement();
			// getElementsByTagName searches all descendants, so value elements nested at any depth
			// are read, not only direct children of the root.
			NodeList values = root.getElementsByTagName("value");
			for (int i = 0; i < values.getLength(); i++) {
				Element e = (Element) values.item(i);
				// A repeated name keeps the last value, and the text is trimmed.
				mValues.put(e.getAttribute("name"), e.getTextContent().trim());
			}
			NodeList items = root.getElementsByTagName("item");
			for (int i = 0; i < items.getLength(); i++)
				mItems.add(new FeeItem((Element) items.item(i)));
			return true;
		} catch (Exception e) {
			Log.e("FeeInfo", "can't load " + fileName + ": " + e);
			return false;
		}
	}

	/**
	 * Null for a name the file doesn't define.
	 */
	public String getValue(String name) {
		return mValues.get(name);
	}

	/**
	 * Both id and price must match, and the first match wins. For example, with id 1 listed at
	 * 600, a lookup of (1, 700) gives null.
	 */
	public FeeItem getFeeItem(int id, int price) {
		for (FeeItem item : mItems)
			if (item.id == id && item.price == price) return item;
		return null;
	}
}
