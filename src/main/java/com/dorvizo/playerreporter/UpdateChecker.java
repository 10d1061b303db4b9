/*
 * Reads an RSS feed for a newer release. UpdateNeeded keeps the first item's version and link in
 * fields and compares that version with the running plug-in's. The getters return those fields,
 * which stay null until a read has set them.
 */
package com.dorvizo.playerreporter;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads the plugin's file feed (RSS). Its newest item, the first, names the latest version in its
 * title ("PlayerReporter v2.1") and the download page in its link.
 */
public class UpdateChecker {
	Main plugin;
	String url;
	String version;
	String link;
	
	public UpdateChecker(Main plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}
	
	/**
	 * True when the feed's newest version is not the running one. A feed that can't be read or
	 * parsed logs a warning and gives false, so start and joins go on.
	 */
	public boolean UpdateNeeded() {
		try (InputStream stream = new URL(url).openStream()) {
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getElementsByTagName("item").item(0);
			// The greedy '.* v?' drops everything up to the last space, plus an optional v after
			// it, so 'PlayerReporter v2.1' becomes '2.1'; a title with no space stays whole.
			version = item.getElementsByTagName("title").item(0).getTextContent().trim().replaceAll(".* v?", "");
			link = item.getElementsByTagName("link").item(0).getTextContent().trim();
			return !version.equalsIgnoreCase(plugin.getDescription().getVersion());
		} catch (Exception e) {
			plugin.getLogger().warning("Could not check for updates: " + e);
			return false;
		}
	}
	
	public String getVersion() {
		return version;
	}
	
	public String getLink() {
		return link;
	}
}
