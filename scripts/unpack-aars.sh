#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied into $1/aar-files: each to $1/aars/<name>/,
# its classes.jar and libs/*.jar into $1/classes. aapt v1 can't read aapt2's short <id name="x"/>
# in values files, so those are rewritten as <item type="id" name="x"/>; ids that layouts name
# as @id/x are declared in values/aapt1-ids.xml.
set -euo pipefail
target="$1"
mkdir -p "$target/aars" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ] || [ "$0" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      grep -rl '<id name=' "$dir/res" --include='*.xml' | while read -r f; do
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$f"
      done || true
      # aapt v1 wants an id that a layout names as @id/x (not @+id/x) defined before use.
      ids=$(grep -rhoE '"@id/[A-Za-z0-9_]+"' "$dir/res" --include='*.xml' | sort -u | sed -E 's#"@id/(.*)"#  <item type="id" name="\1"/>#' || true)
      if [ -n "$ids" ]; then
        mkdir -p "$dir/res/values"
        printf '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' "$ids" > "$dir/res/values/aapt1-ids.xml"
      fi
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' || true
  done
done
# androidx.test:monitor's module file is written by a newer Kotlin than the 1.7 compiler can parse;
# nothing calls its top-level functions, so the file is dropped.
rm -f "$target"/classes/META-INF/runner_monitor*.kotlin_module
