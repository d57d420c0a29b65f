#!/bin/sh
# Makes the stand-in stream server's MP3 clips (stubs/server): each row of clips.tsv (file, artist,
# title, text) is spoken by espeak-ng and encoded by lame as constant-bitrate MP3, 44.1 kHz mono, so
# the clips can follow one another in one stream. Writes <out>/<file>.mp3 and <out>/clips.tsv
# (file, artist, title, kbps), which the server reads. Clips already newer than clips.tsv are kept.
# Usage: make-audio.sh <clips.tsv> <out dir>
set -eu
list=$1
out=$2
kbps=64
for tool in espeak-ng lame; do
  command -v "$tool" >/dev/null 2>&1 || { echo "make-audio.sh: $tool not found (apt-get install espeak-ng lame)" >&2; exit 1; }
done
mkdir -p "$out"
index="$out/clips.tsv"
printf 'file\tartist\ttitle\tkbps\n' > "$index.tmp"
tail -n +2 "$list" | while IFS="$(printf '\t')" read -r file artist title text; do
  [ -n "$file" ] || continue
  mp3="$out/$file.mp3"
  if [ ! -s "$mp3" ] || [ "$list" -nt "$mp3" ]; then
    espeak-ng -w "$out/$file.wav" "$text"
    lame --quiet -t -b "$kbps" --cbr --resample 44.1 -m m "$out/$file.wav" "$mp3"
    rm -f "$out/$file.wav"
  fi
  printf '%s\t%s\t%s\t%s\n' "$file" "$artist" "$title" "$kbps" >> "$index.tmp"
done
mv "$index.tmp" "$index"
