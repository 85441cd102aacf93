/*
 * Supplies rows for the records list. The constructor checks connectivity and either shows a
 * loading dialog and starts a RecordsThread reporting to a RecordsHandler, or adds a single
 * no-connection row. parseRecords appends one ScoreEntry per <record> element in document order,
 * and getView builds a new ScoreRowView from the stored entry for each position.
 */
package com.obbevel.common.scores;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbevel.common.Strings;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ScoreAdapter extends BaseAdapter {

	final ScoreListView listView;

	/**
	 * Holds ScoreEntry objects; getCount and getView read it by position.
	 */
	ArrayList entries = new ArrayList();
	Context context;

	public ScoreAdapter(ScoreListView listView, Context context, String gameName, String gameType, String userId) {

		super();
		this.listView = listView;
		this.context = context;
		ScoreRequest request = new ScoreRequest(
				userId,
				gameName,
				gameType
				);

		ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(
				Context.CONNECTIVITY_SERVICE
				);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no active network, which counts as
		// offline.
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting() == true;
		if (isConnected) {

			// Indeterminate dialog with an empty title, handed to RecordsHandler together with
			// this adapter.
			ProgressDialog progressDialog = ProgressDialog.show(
					context,
					"",
					context.getResources().getString(
							Strings.loadingMessage
							),
							true
					);
			new RecordsThread(
					new RecordsHandler(this, progressDialog),
					request
					).start();
		} else {

			addNoConnectionEntry();
		}
	}

	final void addNoConnectionEntry() {

		entries.add(new ScoreEntry(
				listView,
				"",
				context.getResources().getString(
						Strings.noConnection
						),
						""
				));
	}

	// Fills the adapter from the <record> elements; adds a placeholder row when there are none
	static void parseRecords(ScoreAdapter adapter, Document document) {

		NodeList records = document.getElementsByTagName("record");
		for (int i = 0; i < records.getLength(); i++) {

			Node record = records.item(i);
			if (record instanceof Element) {

				// Each record is read expecting position and recordvalue elements; a missing
				// username or description gives an empty string.
				Node positionNode = ((Element) record).getElementsByTagName("position").item(0);
				String position = positionNode.getFirstChild() != null ? positionNode.getFirstChild().getNodeValue() : "";
				Node userNameNode = ((Element) record).getElementsByTagName("username").item(0);
				String userName = userNameNode != null && userNameNode.getFirstChild() != null
						? userNameNode.getFirstChild().getNodeValue() : "";
				// True only when username carries selected="true" in any letter case; an absent
				// attribute reads as an empty string and so as false.
				boolean selected = userNameNode != null && new Boolean(((Element) userNameNode).getAttribute("selected"));
				Node valueNode = ((Element) record).getElementsByTagName("recordvalue").item(0);
				String value = valueNode.getFirstChild() != null ? valueNode.getFirstChild().getNodeValue() : "";
				Node descriptionNode = ((Element) record).getElementsByTagName("description").item(0);
				String description = descriptionNode != null && descriptionNode.getFirstChild() != null
						? descriptionNode.getFirstChild().getNodeValue() : "";
				adapter.entries.add(new ScoreEntry(
						adapter.listView,
						position,
						userName.trim(),
						value,
						description,
						selected
						));
			}
		}
		// Runs after the loop, so the no-records row appears only when no record element produced
		// an entry.
		if (adapter.entries.size() == 0) {

			adapter.entries.add(new ScoreEntry(
					adapter.listView,
					"",
					adapter.context.getResources().getString(
							Strings.noRecords
							),
							""
					));
		}
	}

	@Override
	public final int getCount() {

		return entries.size();
	}

	@Override
	public final Object getItem(int position) {

		// Returns the position itself rather than the entry.
		return position;
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so each call inflates a new row.
		return new ScoreRowView(
				listView,
				context,
				((ScoreEntry) entries.get(position)).place,
				((ScoreEntry) entries.get(position)).name,
				((ScoreEntry) entries.get(position)).points,
				((ScoreEntry) entries.get(position)).isSelected(),
				((ScoreEntry) entries.get(position)).description
				);
	}
}
