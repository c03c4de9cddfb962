#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied into $1/aar-files: each to $1/aars/<name>/,
# its classes.jar and libs/*.jar into $1/classes. aapt v1 can't read aapt2's short <id name="x"/>
# in values files, so those are rewritten as <item type="id" name="x"/>.
set -euo pipefail
target="$1"
mkdir -p "$target/aars" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      grep -rl '<id name=' "$dir/res" --include='*.xml' | while read -r f; do
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$f"
      done || true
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
