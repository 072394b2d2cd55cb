#!/bin/bash
# Builds the program and runs its tests. The window tests need an X display with a tray host:
# without DISPLAY, Xvfb and trayer are started for the run and stopped after it. The tests start
# the device stand-ins (and socat) they need themselves.
set -euo pipefail
cd "$(dirname "$0")"
started=()
cleanup() {
    for pid in "${started[@]}"; do kill "$pid" 2>/dev/null || true; done
}
trap cleanup EXIT
if [ -z "${DISPLAY:-}" ]; then
    export DISPLAY=:87
    Xvfb "$DISPLAY" -screen 0 1280x800x24 -nolisten tcp >/dev/null 2>&1 &
    started+=($!)
    for _ in $(seq 50); do xdpyinfo >/dev/null 2>&1 && break; sleep 0.2; done
    trayer --edge top --align right --widthtype pixel --width 200 --height 24 >/dev/null 2>&1 &
    started+=($!)
    sleep 1
fi
mvn -B verify
