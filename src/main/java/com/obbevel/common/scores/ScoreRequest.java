/*
 * Talks to the scores server with plain GET requests and parses each XML response into a DOM
 * Document. The six-argument constructor prepares a submission for submit; the three-argument one,
 * which takes userId first, fills only what fetchRecords needs. submit reports success as a
 * boolean and swallows every exception, while the fetch methods throw and leave failure handling
 * to their threads.
 */
package com.obbevel.common.scores;

import android.net.Uri;

import com.obbevel.common.util.HashUtil;

import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public final class ScoreRequest {

	String gameName;
	String gameType;
	String userId;
	String userName;

	int record;

	String description;

	public ScoreRequest(
			String gameName,
			String gameType,
			String userId,
			String userName,
			int record,
			String description
			) {

		this.gameName = gameName;
		this.gameType = gameType;
		this.userId = userId;
		this.userName = userName;
		this.record = record;
		this.description = description;
	}

	public final boolean submit() {

		boolean result = false;
		try {
			// Only userName and description are URL-encoded; the other values go in as they are,
			// and the description parameter is left out when it is null.
			String urlString = "http://scores-server.example/wp-content/records/index.php?storerecord=1"
					+ "&userid="
					+ userId
					+ "&username="
					+ Uri.encode(userName)
					+ "&gamename="
					+ gameName
					+ "&gametype="
					+ gameType
					+ "&hash="
					+ HashUtil.recordHash(
							gameName,
							description,
							record,
							userId
							)
					+ "&record="
					+ record
					+ (description != null ? "&description=" + Uri.encode(description) : "");

			URL url = new URL(urlString);

			System.out.println("urlString=" + urlString);

			DocumentBuilder builder = newDocumentBuilder();

			Document document = builder.parse(new InputSource(url.openStream()));

			// normalize merges adjacent text nodes, so readers can take an element's value from
			// its first child.
			document.getDocumentElement().normalize();

			// Reached once the response parses as XML; its content is not inspected, so any
			// well-formed reply counts as success.
			result = true;
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * The parameter order differs from the six-argument constructor: userId comes first here.
	 */
	public ScoreRequest(
			String userId,
			String gameName,
			String gameType
			) {

		this.gameName = gameName;
		this.gameType = gameType;
		this.userId = userId;
	}

	/**
	 * Static, so it needs no request object; OptimalScoresThread calls it.
	 */
	public static Document fetchOptimalScores(String gameName) throws Exception {
		URL url = new URL("http://scores-server.example/wp-content/scores/index.php?getoptimalscores=1"
				+ "&gamename=" + gameName);

		DocumentBuilder builder = newDocumentBuilder();

		Document document = builder.parse(new InputSource(url.openStream()));
		document.getDocumentElement().normalize();

		return document;
	}

	public final Document fetchRecords() throws Exception {
		URL url = new URL("http://scores-server.example/wp-content/records/index.php?getrecords=1"
				+ "&userid=" + userId
				+ "&gamename=" + gameName
				+ "&gametype=" + gameType);

		DocumentBuilder builder = newDocumentBuilder();

		Document document = builder.parse(new InputSource(url.openStream()));
		document.getDocumentElement().normalize();

		return document;
	}

	private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Keep the parser from loading external entities and DTDs
		try {

			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {

			// Parsers without these features do not load external entities
		}
		return factory.newDocumentBuilder();
	}
}
