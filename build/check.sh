#!/usr/bin/env bash
# Compiles the given Java files against what exists, without touching target/classes, to see their
# errors. It needs one `mvn compile` run before it (for target/aar and target/classes).
# Usage: bash build/check.sh FILE... (paths from the project root)
set -uo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
[ -f target/cp.txt ] || mvn -q -B -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
resdirs=()
packages=(com.zendesk.sdk)
for dir in target/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
done
mkdir -p "$tmp/r" "$tmp/out"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$tmp/r" || exit 1
javac -proc:none -implicit:none -nowarn -Xmaxerrs 10000 -d "$tmp/out" \
  -cp "target/classes:$(cat target/cp.txt)" -sourcepath "src/main/java:stubs:$tmp/r" "$@" 2>&1 \
  | grep -v '^Note:'
