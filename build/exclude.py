#!/usr/bin/env python3
"""Rewrites the pom's exclude list to the files of src/main/java that do not compile yet.

Starts from an empty list (or from the current one with --keep), compiles, moves every file with an
error into the list, and repeats until the build compiles. Prints the list.
"""
import re
import subprocess
import sys

POM = "pom.xml"
MARK = re.compile(r"(<fileset dir=\"src/main/java\">\n)(.*?)(\s*</fileset>)", re.S)


def write(excludes):
    pom = open(POM).read()
    lines = "".join('                                        <exclude name="%s"/>\n' % e.replace("$", "$$") for e in sorted(excludes))
    pom = MARK.sub(lambda m: m.group(1) + lines.rstrip("\n") + m.group(3), pom, count=1)
    open(POM, "w").write(pom)


def current():
    return set(e.replace("$$", "$") for e in re.findall(r'<exclude name="([^"]+)"/>', MARK.search(open(POM).read()).group(2)))


excludes = current() if "--keep" in sys.argv else set()
while True:
    write(excludes)
    out = subprocess.run(["mvn", "-B", "-o", "-q", "compile"], capture_output=True, text=True).stdout
    bad = set(re.findall(r"^\[ERROR\] \S*/target/app-src/(\S+?\.(?:java|kt))", out, re.M))
    if not bad:
        if "BUILD FAILURE" in out or "[ERROR]" in out:
            print(out[-3000:])
            sys.exit(1)
        break
    print("round: %d more" % len(bad), file=sys.stderr)
    excludes |= bad
print("\n".join(sorted(excludes)))
print("%d excluded" % len(excludes), file=sys.stderr)
