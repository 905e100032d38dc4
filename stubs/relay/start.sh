#!/usr/bin/env bash
# Stand-in Nostr relay: installs its npm packages on first use, then runs it on loopback.
# Usage: stubs/relay/start.sh [port]   (default 7447; 0 picks a free port). Prints
# "relay listening on ws://127.0.0.1:<port>" when ready; the app's relay URL is that plus /v2/ws.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -d node_modules/@nostr-relay/core ] || [ ! -d node_modules/ws ]; then
  npm ci --no-audit --no-fund --silent >&2
fi
exec node relay.js "${1:-${RELAY_PORT:-7447}}"
