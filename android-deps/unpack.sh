#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars: its classes.jar and libs/*.jar into
# target/classes (test-only AARs into target/test-aar-classes), its res, R.txt and manifest
# into target/aar/<name> for aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar test-aar-classes
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  classes=classes
  case "$name" in monitor-*|espresso-*) classes=test-aar-classes; rm -rf "$dir/res";; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  # aapt v1 rejects <id name="x"/> in values
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
done
