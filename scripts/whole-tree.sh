#!/usr/bin/env bash
# Compiles every source file (src/main/java, stubs/, the generated R), the ones the build excludes
# too, with no error cap.
#   report (default): prints the remaining errors per folder; the full log is target/whole-tree/errors.txt
#   fix: finds the largest set of files that compiles on its own (drops each file with an error,
#        then the files that needed it, until none is left), then the tests that compile against
#        it, and rewrites pom.xml's exclude lists (excludes, testExcludes) with the rest.
# Run through Maven, which hands over the class path:
#   mvn -q -P whole-tree generate-sources [-Dwhole.mode=fix]
set -uo pipefail
build=${1:?build dir}; cp=${2:?class path}; mode=${3:-report}
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$base"
out=$build/whole-tree
rm -rf "$out"; mkdir -p "$out"
# project classes left in target/classes by earlier builds must not stand in for sources
cp=$(tr ':' '\n' <<<"$cp" | grep -vx "$build/classes" | paste -sd:)
aarjars=$(ls "$build"/aars/compile/*/classes.jar "$build"/aars/compile/*/libs/*.jar 2>/dev/null | paste -sd:)
roots=(src/main/java stubs)

compile() {  # compile <sources file> <log>
  rm -rf "$out/classes"; mkdir -p "$out/classes"
  javac -J-Xmx6g -nowarn -proc:none -encoding UTF-8 -source 8 -target 8 -Xlint:-options \
    -Xmaxerrs 1000000 -implicit:none -d "$out/classes" -cp "$cp:$aarjars" @"$1" >"$2" 2>&1
}
failing() { grep -oE '^[^ :]+\.java:[0-9]+: error' "$1" | sed 's/:[0-9]*: error$//' | sort -u; }

{ find "${roots[@]}" -name '*.java' 2>/dev/null; find "$build/generated-sources/r" -name '*.java'; } | sort >"$out/all.txt"

if [ "$mode" != fix ]; then
  compile "$out/all.txt" "$out/errors.txt"
  echo "errors per folder (full log: $out/errors.txt):"
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$out/errors.txt" | sed 's|/[^/]*\.java:.*||' | sort | uniq -c | sort -rn
  printf 'total: %d errors in %d files\n' "$(grep -cE '\.java:[0-9]+: error' "$out/errors.txt")" "$(failing "$out/errors.txt" | wc -l)"
  exit 0
fi

# the copies of classes standing twice that are not built (README: "Left out of the build")
grep -vxFf <(grep -v '^#' scripts/left-out.txt 2>/dev/null; echo /dev/null) "$out/all.txt" >"$out/set.txt"
pass=0
while :; do
  pass=$((pass + 1))
  compile "$out/set.txt" "$out/pass$pass.txt"
  failing "$out/pass$pass.txt" >"$out/bad.txt"
  n=$(wc -l <"$out/bad.txt")
  echo "pass $pass: $(wc -l <"$out/set.txt") files, $n with errors"
  if [ "$n" -eq 0 ]; then
    grep -q ': error' "$out/pass$pass.txt" && { cat "$out/pass$pass.txt" | head -20; echo "errors outside any file" >&2; exit 1; }
    break
  fi
  grep -vxFf "$out/bad.txt" "$out/set.txt" >"$out/next.txt"; mv "$out/next.txt" "$out/set.txt"
done

# the tests that compile against that set
find src/test/java -name '*.java' 2>/dev/null | sort >"$out/tests.txt"
mkdir -p "$out/main"; cp -r "$out/classes/." "$out/main/"
testjars=$(ls "$build"/aars/test/*/classes.jar 2>/dev/null | paste -sd:)
while [ -s "$out/tests.txt" ]; do
  rm -rf "$out/classes"; mkdir -p "$out/classes"
  javac -J-Xmx4g -nowarn -proc:none -encoding UTF-8 -source 8 -target 8 -Xlint:-options -Xmaxerrs 1000000 \
    -implicit:none -d "$out/classes" -cp "$out/main:$cp:$aarjars:$testjars" @"$out/tests.txt" >"$out/tests-pass.txt" 2>&1
  failing "$out/tests-pass.txt" >"$out/bad.txt"
  [ -s "$out/bad.txt" ] || break
  grep -vxFf "$out/bad.txt" "$out/tests.txt" >"$out/next.txt"; mv "$out/next.txt" "$out/tests.txt"
done

# rewrite the exclude blocks: every file of the source roots that is not in the set
rel() { sed -E 's#^(src/main/java|stubs|src/test/java)/##; s/[$]/?/g' | sed 's#.*#            <exclude>&</exclude>#'; }
excl=$(grep -vxFf "$out/set.txt" <(find "${roots[@]}" -name '*.java' | sort) | rel)
texcl=$(grep -vxFf "$out/tests.txt" <(find src/test/java -name '*.java' | sort) | rel)
python3 - "$base/pom.xml" "$excl" "$texcl" <<'PY'
import re, sys
path, block, tblock = sys.argv[1], sys.argv[2], sys.argv[3]
text = open(path, encoding='utf-8').read()
def put(text, tag, block):
    return re.sub(r'(<!-- %s:begin -->\n).*?(\s*<!-- %s:end -->)' % (tag, tag),
                  lambda m: m.group(1) + (block + '\n' if block else '') + m.group(2).lstrip('\n'), text, flags=re.S)
text = put(put(text, 'excludes', block), 'testexcludes', tblock)
open(path, 'w', encoding='utf-8').write(text)
PY
echo "excluded: $(grep -c . <<<"$excl") files, $(grep -c . <<<"$texcl") tests; in the build: $(grep -c . "$out/set.txt") (R included), $(grep -c . "$out/tests.txt") tests"
