#!/usr/bin/env python3
"""Build src/main/assets/masai.res, the Bible database, from Debian's SWORD modules (dev-time tool; CI never runs it).
   Needs: apt-get install diatheke sword-text-kjv sword-text-web.   Run: python3 tools/build-bible.py
   Schema and room_master_table come from src/main/sql/masai.sql; every verse Genesis 1:1 ... Revelation 22:21 gets
   id 1 ... 31102 in KJV order, text = King James Version, niv = World English Bible ('' where it has no such verse)."""
import os, re, sqlite3, subprocess
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
out = os.path.join(root, "src/main/assets/masai.res")
KEY = re.compile(r"(?:^|>|\s)((?:I{1,3} )?[A-Z][A-Za-z ]*?) (\d+):(\d+): (.*)$")


def verses(module):
    """(book name, chapter, verse) -> plain text, read from diatheke's one-line-per-verse 'internal' (OSIS) output."""
    lines = subprocess.run(["diatheke", "-b", module, "-f", "internal", "-k", "Gen 1:1-Rev 22:21"],
                           capture_output=True, text=True, check=True).stdout.splitlines()
    found = {}
    for line in lines:
        line = re.sub(r"<title[^>]*>.*?</title>", "", line)       # headings: no part of the verse
        m = KEY.search(line)
        if not m:
            continue
        text = re.sub(r"([^\s“‘’(>-])((?:<[^>]*>)*<w(?: [^>]*)?>)(?=[\w“‘])", r"\1 \2", m.group(4))  # a <w> is a word of its own
        text = re.sub(r"<divineName>(.*?)</divineName>", lambda d: d.group(1).replace("Lord", "LORD"), text)
        text = re.sub(r"<[^>]*>", "", text).replace("¶", "")
        found.setdefault((m.group(1), int(m.group(2)), int(m.group(3))), " ".join(text.split()))
    return found


kjv, web = verses("engKJV2006eb"), verses("engWEB2015eb")
books = list(dict.fromkeys(name for name, _, _ in kjv))
assert len(kjv) == 31102 and len(books) == 66, (len(kjv), len(books))
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript(open(os.path.join(root, "src/main/sql/masai.sql"), encoding="utf-8").read())
db.executemany("INSERT INTO verses (id, book, chapter, verse, text, niv, title) VALUES (?, ?, ?, ?, ?, ?, '')",
               [(i, books.index(key[0]) + 1, key[1], key[2], text, web.get(key, ""))
                for i, (key, text) in enumerate(kjv.items(), 1)])
db.commit()
db.execute("VACUUM")
db.close()
