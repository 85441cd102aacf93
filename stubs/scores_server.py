#!/usr/bin/env python3
# Stand-in for the scores server (http://scores-server.example/...: storerecord, getrecords,
# getoptimalscores) and the ad stat server (http://games.example/.../adstat.php), which cannot be
# had here. It keeps what is stored (in memory, and in the JSON datafile if one is given) and
# answers from it in the XML the game parses. It is meant as an HTTP proxy target: point Java's
# http.proxyHost/http.proxyPort at it, so requests arrive with absolute URLs; plain paths work too.
#
# Usage: python3 stubs/scores_server.py [port] [datafile]    (port defaults to 8765)

import hashlib
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit
from xml.sax.saxutils import escape

TOP = 10

lock = threading.Lock()
data = {"records": [], "adstat": {}}
datafile = None


def save():
    if datafile:
        tmp = datafile + ".tmp"
        with open(tmp, "w", encoding="utf-8") as f:
            json.dump(data, f)
        os.replace(tmp, datafile)


def record_hash(gamename, description, record, userid):
    # as HashUtil.recordHash: MD5 of the fields joined, a missing description as "null"
    text = gamename + (description if description is not None else "null") + str(record) + userid
    return hashlib.md5(text.encode("utf-8")).hexdigest()


def best_first(records):
    # best first; of equal records the earlier one stays ahead
    return sorted(records, key=lambda r: -r["record"])


def store_record(q):
    try:
        record = int(q.get("record", ""))
    except ValueError:
        return "<result>error</result>"
    userid = q.get("userid", "")
    gamename = q.get("gamename", "")
    description = q.get("description")
    if q.get("hash") != record_hash(gamename, description, record, userid):
        return "<result>error</result>"
    with lock:
        data["records"].append({
            "userid": userid,
            "username": q.get("username", ""),
            "gamename": gamename,
            "gametype": q.get("gametype", ""),
            "record": record,
            "description": description if description is not None else "",
        })
        save()
    return "<result>ok</result>"


def get_records(q):
    with lock:
        rows = [r for r in data["records"]
                if r["gamename"] == q.get("gamename", "") and r["gametype"] == q.get("gametype", "")]
    out = ["<records>"]
    for i, r in enumerate(best_first(rows)[:TOP]):
        selected = "true" if r["userid"] == q.get("userid", "") else "false"
        out.append("<record><position>%d</position><username selected=\"%s\">%s</username>"
                   "<recordvalue>%d</recordvalue><description>%s</description></record>"
                   % (i + 1, selected, escape(r["username"]), r["record"], escape(r["description"])))
    out.append("</records>")
    return "".join(out)


def get_optimal_scores(q):
    # the best scores of the game, best first (the Leaderboard turns them round)
    with lock:
        rows = [r for r in data["records"] if r["gamename"] == q.get("gamename", "")]
    return "<scores>" + "".join("<s>%d</s>" % r["record"] for r in best_first(rows)[:TOP]) + "</scores>"


def count_adstat(q):
    key = "%s|%s|%s" % (q.get("country", ""), q.get("game", ""), q.get("count", ""))
    with lock:
        data["adstat"][key] = data["adstat"].get(key, 0) + 1
        save()


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        if url.path.endswith("/adstat.php"):
            count_adstat(q)
            self.answer(200, "text/plain", "ok")
        elif url.path.endswith("/index.php") and "storerecord" in q:
            self.answer(200, "text/xml", store_record(q))
        elif url.path.endswith("/index.php") and "getrecords" in q:
            self.answer(200, "text/xml", get_records(q))
        elif url.path.endswith("/index.php") and "getoptimalscores" in q:
            self.answer(200, "text/xml", get_optimal_scores(q))
        else:
            self.answer(404, "text/plain", "not found")

    def answer(self, code, kind, body):
        if kind == "text/xml":
            body = '<?xml version="1.0" encoding="UTF-8"?>' + body
        payload = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def log_message(self, format, *args):
        pass


def main():
    global datafile
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    if len(sys.argv) > 2:
        datafile = sys.argv[2]
        if os.path.exists(datafile):
            with open(datafile, encoding="utf-8") as f:
                data.update(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
