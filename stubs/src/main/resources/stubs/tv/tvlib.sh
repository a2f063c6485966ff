# Stand-in TV: shared helpers of the tool stand-ins in system/bin (sourced; TV_ROOT and TV_PID come from the stand-in).
S="$TV_ROOT/.tvstate"
P="$S/packages.txt"
# host path -> device path (/tmp/tv/data/app/x -> /data/app/x)
host2dev() { case "$1" in "$TV_ROOT"/*) printf '%s' "${1#"$TV_ROOT"}" ;; *) printf '%s' "$1" ;; esac; }
# the line of an installed package in packages.txt (exit 1 if none)
pkg_line() { awk -F '\t' -v p="$1" '$1 == p { print; f = 1 } END { exit !f }' "$P"; }
# replace (or add) a package: put_pkg name label versionName versionCode apkPath enabled launchActivity permissions
put_pkg() {
  { awk -F '\t' -v p="$1" '$1 != p' "$P"; printf '%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\n' "$@"; } > "$P.tmp.$$" && mv "$P.tmp.$$" "$P"
}
# the component that launches an installed package: pkg/<its launch activity>, pkg/.MainActivity when it names none
launch_comp() { a=$(pkg_line "$1" | cut -f 7); printf '%s/%s' "$1" "${a:-.MainActivity}"; }
del_pkg() { awk -F '\t' -v p="$1" '$1 != p' "$P" > "$P.tmp.$$" && mv "$P.tmp.$$" "$P"; }
# key=value files (props, settings): kv_get file key ; kv_put file key value ; kv_del file key
kv_get() { [ -f "$1" ] && awk -v k="$2" 'index($0, k "=") == 1 { print substr($0, length(k) + 2); f = 1; exit } END { exit !f }' "$1"; }
kv_del() { touch "$1"; awk -v k="$2" 'index($0, k "=") != 1' "$1" > "$1.tmp.$$" && mv "$1.tmp.$$" "$1"; }
kv_put() { kv_del "$1" "$2"; printf '%s=%s\n' "$2" "$3" >> "$1"; }
# the last argument
last() { for a; do :; done; printf '%s' "$a"; }
# the processes started by the stand-in (its descendants), from /proc: "pid ppid state vsz(KiB) rss(KiB) name" lines
tv_procs() {
  cat /proc/[0-9]*/stat 2>/dev/null | awk -v top="$TV_PID" '{ pid = $1; name = $0; sub(/^[^(]*\(/, "", name); sub(/\) [^)]*$/, "", name)
      rest = $0; sub(/^.*\) /, "", rest); split(rest, f, " "); par[pid] = f[2]; line[pid] = pid " " f[2] " " f[1] " " int(f[21] / 1024) " " f[22] * 4 " " name }
    END { for (p in par) { q = p; n = 0; while ((q in par) && q != top && q > 1 && n++ < 64) q = par[q]; if (q == top && p != top) print line[p] } }'
}
