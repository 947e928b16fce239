/*
 * Holds the UI text used by the dialogs, keyed by short names. loadStrings must run before any
 * screen calls lookup, or lookup returns "" for every key. It parses the asset as XML and decrypts
 * each attribute value of each start tag into the shared static cache, keyed by attribute name.
 */
package com.evsano.utils;

import android.content.Context;
import android.util.Base64;

import java.io.InputStream;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class StringResources {
	private static HashMap cache = new HashMap();

	public static String lookup(String string) {
		// Unknown keys give "" rather than null, so labels built by concatenation never contain
		// the text "null".
		return cache.containsKey(string) ? (String) cache.get(string) : "";
	}

	/** Reads the encrypted attribute values of assets/evsano.xml into the lookup table. */
	public static void loadStrings(Context context) {
		try {
			InputStream in = context.getResources().getAssets().open("evsano.xml");
			XmlPullParserFactory inFactory = XmlPullParserFactory.newInstance();
			inFactory.setNamespaceAware(true);
			XmlPullParser xmlParser = inFactory.newPullParser();
			xmlParser.setInput(in, "UTF-8");
			int eventType = xmlParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
						String attributeValue = xmlParser.getAttributeValue(i);
						// The first occurrence of an attribute name wins. Later duplicates in any
						// tag are skipped, and a second call adds only names not yet cached.
						if (!cache.containsKey(xmlParser.getAttributeName(i))) {
							HashMap map = cache;
							String attrName = xmlParser.getAttributeName(i);
							SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
							SecretKey key = skf.generateSecret(new DESedeKeySpec("REPLACE_WITH_3DES_KEY_24".getBytes()));
							Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
							// Each value is Base64, then Triple DES CBC with PKCS5 padding, then
							// UTF-8 text.
							cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec("12345678".getBytes()));
							byte[] byteFina = cipher.doFinal(Base64.decode(attributeValue, 0));
							map.put(attrName, new String(byteFina, "utf-8"));
						}
					}
				}
				eventType = xmlParser.next();
			}
		} catch (Exception e) {
			// Any failure, such as a missing asset or a value that fails to decrypt, ends loading
			// and keeps the entries read so far.
			e.printStackTrace();
		}
	}
}
