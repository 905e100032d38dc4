#!/usr/bin/env bash
# Stand-in call signaling server: installs its npm package on first use, then runs it on loopback.
# Usage: stubs/callsignal/start.sh [port]   (default 7448; 0 picks a free port). Prints
# "call signal listening on ws://127.0.0.1:<port>" when ready; the app's call socket URL
# (AppConfig.chatCallUrl) is that plus /chat-call/ws.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -d node_modules/ws ]; then
  npm ci --no-audit --no-fund --silent >&2 || npm install --no-audit --no-fund --silent >&2
fi
exec node server.js "${1:-${CALL_SIGNAL_PORT:-7448}}"
