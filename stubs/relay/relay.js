// Stand-in for the app's Nostr relays: a loopback relay built on the served @nostr-relay/core
// (NIP-01 EVENT/REQ/CLOSE, OK, EOSE, CLOSED, NOTICE, event validation) with an in-memory store.
// Own code only where the app needs more than the library does:
//  - tag filters (#p, #k, #d, #e, #i ...) when matching stored and live events,
//  - the app's batch frame ["EVENTS", [event, ...]] (Client.publishEvents),
//  - deletion requests (kind 5) are kept and delivered, since the app subscribes to them,
//  - NIP-11 relay information over plain HTTP GET (Nip11Impl).
// Usage: node relay.js [port]   (or RELAY_PORT; 0 picks a free port). Listens on 127.0.0.1 only
// and prints "relay listening on ws://127.0.0.1:<port>" once ready. Any path is accepted, so the
// app's ws://127.0.0.1:<port>/v2/ws works.
'use strict';

const http = require('http');
const { WebSocketServer } = require('ws');
const { NostrRelay } = require('@nostr-relay/core');
const { EventRepository, EventUtils, EventType } = require('@nostr-relay/common');

// Every condition of a NIP-01 filter, tag filters included.
function matches(event, filter) {
  if (filter.ids && !filter.ids.includes(event.id)) return false;
  if (filter.authors && !filter.authors.includes(event.pubkey)) return false;
  if (filter.kinds && !filter.kinds.includes(event.kind)) return false;
  if (filter.since && event.created_at < filter.since) return false;
  if (filter.until && event.created_at > filter.until) return false;
  for (const key of Object.keys(filter)) {
    if (key.length === 2 && key[0] === '#' && Array.isArray(filter[key])) {
      const name = key[1];
      const values = filter[key];
      if (!event.tags.some(tag => tag[0] === name && values.includes(tag[1]))) return false;
    }
  }
  return true;
}

// The library's live matching ignores tag filters; use the full one.
EventUtils.isMatchingFilter = matches;

function isExpired(event, now) {
  const expiration = EventUtils.extractExpirationTimestamp(event);
  return expiration !== null && expiration < now;
}

class MemoryEventRepository extends EventRepository {
  constructor() {
    super();
    this.events = new Map();
  }

  isSearchSupported() {
    return false;
  }

  upsert(event) {
    if (this.events.has(event.id)) return { isDuplicate: true };
    const type = EventUtils.getType(event.kind);
    if (type === EventType.REPLACEABLE || type === EventType.PARAMETERIZED_REPLACEABLE) {
      const d = EventUtils.extractDTagValue(event);
      for (const old of this.events.values()) {
        if (old.kind === event.kind && old.pubkey === event.pubkey && EventUtils.extractDTagValue(old) === d) {
          if (old.created_at > event.created_at) return { isDuplicate: true };
          this.events.delete(old.id);
        }
      }
    }
    this.events.set(event.id, event);
    return { isDuplicate: false };
  }

  find(filter) {
    const now = Math.floor(Date.now() / 1000);
    const found = [];
    for (const event of this.events.values()) {
      if (!isExpired(event, now) && matches(event, filter)) found.push(event);
    }
    found.sort((a, b) => b.created_at - a.created_at);
    return filter.limit !== undefined ? found.slice(0, filter.limit) : found;
  }

  // Removes the events the request names that its author wrote, and keeps the request itself.
  async deleteByDeletionRequest(event) {
    for (const tag of event.tags) {
      if (tag[0] !== 'e') continue;
      const target = this.events.get(tag[1]);
      if (target && target.pubkey === event.pubkey) this.events.delete(target.id);
    }
    this.upsert(event);
  }

  async destroy() {
    this.events.clear();
  }
}

function startRelay(port, host = '127.0.0.1') {
  const repository = new MemoryEventRepository();
  const relay = new NostrRelay(repository, {
    filterResultCacheTtl: 0,
    maxSubscriptionsPerClient: 1000,
  });
  // Deletion requests are stored by the repository but not broadcast by the library.
  relay.register({
    async handleMessage(ctx, message, next) {
      const result = await next();
      if (message[0] === 'EVENT' && message[1] && message[1].kind === 5 && result && result.success) {
        await relay.broadcast(message[1]);
      }
      return result;
    },
  });

  const server = http.createServer((req, res) => {
    res.writeHead(200, { 'Content-Type': 'application/nostr+json', 'Access-Control-Allow-Origin': '*' });
    res.end(JSON.stringify({
      name: 'moss stand-in relay',
      description: 'Loopback relay for runs and tests',
      supported_nips: [1, 9, 11, 40],
      software: '@nostr-relay/core',
      version: '0.0.40',
    }));
  });
  const wss = new WebSocketServer({ server });
  wss.on('connection', ws => {
    relay.handleConnection(ws);
    ws.on('message', async data => {
      let message;
      try {
        message = JSON.parse(data.toString());
      } catch (e) {
        ws.send(JSON.stringify(['NOTICE', 'invalid: message is not JSON']));
        return;
      }
      if (!Array.isArray(message)) {
        ws.send(JSON.stringify(['NOTICE', 'invalid: message is not an array']));
        return;
      }
      try {
        if (message[0] === 'EVENTS' && Array.isArray(message[1])) {
          for (const event of message[1]) await relay.handleMessage(ws, ['EVENT', event]);
        } else {
          await relay.handleMessage(ws, message);
        }
      } catch (e) {
        ws.send(JSON.stringify(['NOTICE', 'error: ' + e.message]));
      }
    });
    ws.on('close', () => relay.handleDisconnect(ws));
    ws.on('error', () => relay.handleDisconnect(ws));
  });

  return new Promise(resolve => {
    server.listen(port, host, () => {
      const url = `ws://${host}:${server.address().port}`;
      resolve({ url, server, wss, relay, repository });
    });
  });
}

module.exports = { startRelay, matches, MemoryEventRepository };

if (require.main === module) {
  const port = parseInt(process.argv[2] || process.env.RELAY_PORT || '7447', 10);
  startRelay(port).then(({ url }) => {
    console.log(`relay listening on ${url}`);
  });
  const stop = () => process.exit(0);
  process.on('SIGTERM', stop);
  process.on('SIGINT', stop);
}
