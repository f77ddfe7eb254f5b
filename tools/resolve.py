#!/usr/bin/env python3
"""Gradle-like (highest version wins) resolution of an Android dependency closure from POMs,
for the versions this Maven mirror serves. Prints a flat lock list  g:a:v:type  (type = aar|jar).
Usage: resolve.py roots-main.txt [roots-test.txt ...] > x.lock
       (roots files: g:a:v per line, '#' comments; 'force g:a:v' pins a version; 'skip g:a' drops a module and its subtree)
Regenerate:  python3 resolve.py roots-main.txt > main.lock && python3 resolve.py roots-main.txt roots-test.txt > all.lock
             && python3 gen-deps.py          (needs the network to the Maven mirror; ~30 s)"""
import sys, re, os, urllib.request, urllib.error, functools
REPO = "https://repo.maven.apache.org/maven2"
M2 = os.path.expanduser("~/.m2/repository")
_cache = {}
def url(g, a, v, ext): return "%s/%s/%s/%s/%s-%s.%s" % (REPO, g.replace('.', '/'), a, v, a, v, ext)
def get(u):
    if u in _cache: return _cache[u]
    try: t = urllib.request.urlopen(u, timeout=60).read().decode('utf-8', 'replace')
    except urllib.error.HTTPError: t = None
    _cache[u] = t; return t
def head(u):
    try:
        r = urllib.request.Request(u, method='HEAD'); urllib.request.urlopen(r, timeout=60); return True
    except urllib.error.HTTPError: return False
def served(g, a):
    t = get("%s/%s/%s/maven-metadata.xml" % (REPO, g.replace('.', '/'), a))
    return re.findall(r"<version>([^<]+)</version>", t or "")
def vkey(v):
    out = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit(): out.append((1, int(p), ""))
        else:
            q = p.lower(); rank = {"alpha": -4, "beta": -3, "rc": -2, "snapshot": -5}
            r = next((rank[k] for k in rank if q.startswith(k)), -1)
            m = re.search(r"\d+", q); out.append((0, r, int(m.group()) if m else 0))
    while out and out[-1] == (1, 0, ""): out.pop()
    return [(x[0], x[1], x[2] if isinstance(x[2], int) else 0) for x in out]
def vcmp(a, b):
    ka, kb = vkey(a), vkey(b)
    for i in range(max(len(ka), len(kb))):
        x = ka[i] if i < len(ka) else (1, 0, 0); y = kb[i] if i < len(kb) else (1, 0, 0)
        # a release segment (1,..) ranks above a qualifier segment (0,..)
        if x != y: return -1 if x < y else 1
    return 0
def vmax(vs): return max(vs, key=functools.cmp_to_key(vcmp))
def props_of(t, g, a, v):
    p = {"project.version": v, "project.groupId": g, "pom.version": v}
    m = re.search(r"<properties>(.*?)</properties>", t, re.S)
    if m:
        for k, val in re.findall(r"<([A-Za-z0-9_.\-]+)>([^<]*)</\1>", m.group(1)): p[k] = val.strip()
    return p
def interp(s, p):
    for _ in range(5): s = re.sub(r"\$\{([^}]+)\}", lambda m: p.get(m.group(1), m.group(0)), s)
    return s
def parse_deps(block):
    out = []
    for d in re.findall(r"<dependency>(.*?)</dependency>", block, re.S):
        f = lambda k: ((re.search("<%s>([^<]*)</%s>" % (k, k), re.sub(r"<exclusions>.*?</exclusions>", "", d, flags=re.S)) or [None, ""])[1]).strip()
        out.append(dict(g=f("groupId"), a=f("artifactId"), v=f("version"), type=f("type") or "jar",
                        scope=f("scope") or "compile", optional=f("optional") == "true"))
    return out
_pom = {}
def pom(g, a, v):
    """returns (deps, managed{(g,a):v}) with parent chain + BOM imports applied"""
    key = (g, a, v)
    if key in _pom: return _pom[key]
    t = get(url(g, a, v, "pom"))
    if t is None: raise SystemExit("no pom for %s:%s:%s" % key)
    props = {}; managed = {}
    pm = re.search(r"<parent>(.*?)</parent>", t, re.S)
    if pm:
        pg = re.search(r"<groupId>([^<]+)", pm.group(1)).group(1); pa = re.search(r"<artifactId>([^<]+)", pm.group(1)).group(1)
        pv = re.search(r"<version>([^<]+)", pm.group(1)).group(1)
        _, pman = pom(pg, pa, pv); managed.update(pman)
        props.update(_props.get((pg, pa, pv), {}))
    props.update(props_of(t, g, a, v)); _props[key] = props
    dm = re.search(r"<dependencyManagement>(.*?)</dependencyManagement>", t, re.S)
    if dm:
        for d in parse_deps(dm.group(1)):
            d = {k: (interp(x, props) if isinstance(x, str) else x) for k, x in d.items()}
            if d["scope"] == "import" and d["type"] == "pom":
                _, bman = pom(d["g"], d["a"], d["v"]); managed.update(bman)
            elif d["v"]: managed[(d["g"], d["a"])] = d["v"]
    body = re.sub(r"<dependencyManagement>.*?</dependencyManagement>", "", t, flags=re.S)
    body = re.sub(r"<build>.*?</build>", "", body, flags=re.S); body = re.sub(r"<profiles>.*?</profiles>", "", body, flags=re.S)
    deps = []
    for d in parse_deps(body):
        d = {k: (interp(x, props) if isinstance(x, str) else x) for k, x in d.items()}
        if not d["v"]: d["v"] = managed.get((d["g"], d["a"]), "")
        deps.append(d)
    _pom[key] = (deps, managed); return _pom[key]
_props = {}
def main():
    roots, force, skip = [], {}, set()
    for line in (l for f in sys.argv[1:] for l in open(f)):
        line = line.split("#")[0].strip()
        if not line: continue
        if line.startswith("force "): g, a, v = line.split()[1].split(":"); force[(g, a)] = v
        elif line.startswith("skip "): skip.add(tuple(line.split()[1].split(":")))
        else: g, a, v = line.split(":"); roots.append((g, a, v))
    req = {}
    for g, a, v in roots: req.setdefault((g, a), set()).add(v)
    notes = []
    def select(ga):
        if ga in force: return force[ga]
        v = vmax(req[ga]); sv = served(*ga)
        if v in sv: return v
        higher = sorted([x for x in sv if vcmp(x, v) >= 0 and not re.search(r"alpha|beta|rc", x, re.I)], key=functools.cmp_to_key(vcmp))
        if higher: notes.append("%s:%s wanted %s -> not served, using %s" % (ga[0], ga[1], v, higher[0])); return higher[0]
        raise SystemExit("NOT SERVED: %s:%s %s (served: %s)" % (ga[0], ga[1], v, " ".join(sv)))
    def select2(ga, vs):
        old = req.get(ga); req[ga] = vs
        try: return select(ga)
        finally:
            if old is None: del req[ga]
            else: req[ga] = old
    while True:
        sel = {ga: select(ga) for ga in req}
        # graph walk from roots with current selection
        seen = set(); stack = [(g, a) for g, a, _ in roots]; newreq = {ga: set(vs) for ga, vs in req.items()}
        constraints = []
        while stack:
            ga = stack.pop()
            if ga in seen or ga in skip: continue
            seen.add(ga); v = sel.get(ga)
            if v is None:
                req.setdefault(ga, set()).update(newreq.get(ga, set())); v = sel[ga] = select(ga)
            deps, managed = pom(ga[0], ga[1], v)
            for (mg, ma), mv in managed.items():
                if mv and not mv.startswith("$"): constraints.append(((mg, ma), mv.strip("[]")))
            for d in deps:
                if d["scope"] not in ("compile", "runtime") or d["optional"]: continue
                dga = (d["g"], d["a"])
                if dga in skip: continue
                dv = d["v"].strip("[]").split(",")[0] if d["v"] else None
                if not dv: dv = force.get(dga) or sorted(newreq.get(dga, {"?"}))[0]
                newreq.setdefault(dga, set()).add(dv)
                if dga not in sel: sel[dga] = None
                stack.append(dga)
        # same-group alignment constraints (Gradle module constraints), only for modules in the graph
        for dga, dv in constraints:
            if dga in seen and dga[0].startswith("androidx."): newreq.setdefault(dga, set()).add(dv)
        newreq = {ga: vs for ga, vs in newreq.items() if ga in seen}
        for ga in list(newreq): newreq[ga].discard("?")
        if {k: select2(k, v) for k, v in newreq.items()} == {k: sel.get(k) for k in newreq} and set(newreq) == set(k for k in req if k in seen): break
        req = newreq
    out = []
    for ga in sorted(seen):
        v = select(ga); g, a = ga
        t = "aar" if head(url(g, a, v, "aar")) else ("jar" if head(url(g, a, v, "jar")) else "pom")
        out.append("%s:%s:%s:%s" % (g, a, v, t))
    for n in sorted(set(notes)): print("# " + n, file=sys.stderr)
    print("\n".join(out))
main()
