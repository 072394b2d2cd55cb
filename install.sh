#!/bin/bash
# Installs what the build, the tests and the program need on a Debian machine (run as root).
set -euo pipefail
cd "$(dirname "$0")"

need=()
for p in fonts-wqy-zenhei; do
    dpkg -s "$p" >/dev/null 2>&1 || need+=("$p")
done
if [ ${#need[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
fi

# The PDF export opens style/simsun.ttc with face index 1: any CJK font collection serves.
[ -f style/simsun.ttc ] || cp /usr/share/fonts/truetype/wqy/wqy-zenhei.ttc style/simsun.ttc
