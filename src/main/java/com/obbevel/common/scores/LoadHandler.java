/*
 * Receives the optimal-scores Document on the handler's thread and rebuilds Leaderboard.scores
 * from its <s> elements.
 */
package com.obbevel.common.scores;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.w3c.dom.Node;

final class LoadHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {

		// Replaced before parsing, so a failed fetch with no Document leaves an empty list and
		// getBonusForScore returns 0.
		Leaderboard.scores = new Vector();
		if (msg.obj != null) {

			Document doc = (Document) msg.obj;
			try {

				NodeList elements = doc.getElementsByTagName("s");
				int i = 0;
				while (i < elements.getLength()) {
					Node element = elements.item(i);
					int score = element.getFirstChild() != null ? new Integer(
							element
							.getFirstChild()
							.getNodeValue()).intValue()
							: 0;
					if (score > 0) {
						// Inserting at index 0 reverses the document order.
						Leaderboard.scores.add(
								0,
								new Integer(score)
								);
					}
					i++;
				}
			} catch (Exception e) {

			}
		}
	}
}
