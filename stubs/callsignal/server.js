// Stand-in for the app's call signaling server (the "chat-call" WebSocket that
// com.belvivia.moss.call.ws.CallSocket2 opens). It relays call commands between the accounts that
// are connected (each connection says its pubkey in the query string), keeps the one-to-one calls
// and group calls with their rooms, and answers as the app expects: every reply and notification
// is {"cmd", "code" (0 = success), "msg", "data"} with snake_case fields; "ping" gets "pong".
// A room URL only names the room for the call client stand-in (stubs/lib/co/torvavel), which
// keeps its rooms in the app's process; nothing fetches it.
// Usage: node server.js [port]   (or CALL_SIGNAL_PORT; 0 picks a free port). Listens on 127.0.0.1
// only and prints "call signal listening on ws://127.0.0.1:<port>" once ready. Any path is
// accepted. GET /calls returns the calls in progress as JSON (for tests).
'use strict';

const http = require('http');
const crypto = require('crypto');
const { WebSocketServer } = require('ws');

const port = Number(process.argv[2] || process.env.CALL_SIGNAL_PORT || 7448);
const sockets = new Map(); // pubkey -> Set of WebSocket
const calls = new Map(); // room id -> one-to-one call
const groupCalls = new Map(); // room id -> group call

function log(...args) {
  if (process.env.CALL_SIGNAL_QUIET !== '1') console.error('[callsignal]', ...args);
}

function send(pubkey, message) {
  const text = JSON.stringify(message);
  for (const ws of sockets.get(pubkey) || []) {
    if (ws.readyState === ws.OPEN) ws.send(text);
  }
}

function reply(ws, cmd, data, code = 0, msg = 'success') {
  ws.send(JSON.stringify({ cmd, code, msg, data: data === undefined ? null : data }));
}

function newRoom() {
  const id = crypto.randomUUID();
  return { id, url: `http://127.0.0.1:${server.address().port}/rooms/${id}` };
}

// The one-to-one call a command is about: by room id, else the caller's call with the peer.
function findCall(pubkey, params) {
  if (params.room_id && calls.has(params.room_id)) return calls.get(params.room_id);
  for (const call of calls.values()) {
    if ((call.caller === pubkey && call.callee === params.chat_id) ||
        (call.callee === pubkey && call.caller === params.chat_id)) return call;
  }
  return null;
}

function peerOf(call, pubkey) {
  return call.caller === pubkey ? call.callee : call.caller;
}

function groupCallData(gc) {
  return {
    caller_pubkey: gc.caller,
    member_status: gc.members.map(m => ({ pubkey: m.pubkey, status: m.status })),
    room_id: gc.id,
    chat_id: gc.chatId,
    daily_room_url: gc.url,
    token: '',
    token_expired_time: 0,
  };
}

// Every member of a group call hears the group calls they are part of.
function notifyCallState(pubkeys) {
  for (const pubkey of new Set(pubkeys)) {
    const group = [...groupCalls.values()]
      .filter(gc => gc.members.some(m => m.pubkey === pubkey))
      .map(groupCallData);
    send(pubkey, { cmd: 'NotifyCallState', code: 0, msg: 'success', data: { group } });
  }
}

const handlers = {
  PING(ws) {
    ws.send('pong');
  },

  CreateCall(ws, pubkey, p) {
    const room = newRoom();
    const call = {
      id: room.id, url: room.url, caller: pubkey, callee: p.chat_id,
      video: p.call_type === 'video', state: 'ringing',
    };
    calls.set(call.id, call);
    reply(ws, 'CreateCall', { daily_room_url: call.url, room_id: call.id });
    send(call.callee, {
      cmd: 'NotifyCreateCall', code: 0, msg: 'success',
      data: { pubkey, is_video: call.video, room_id: call.id },
    });
  },

  AcceptCall(ws, pubkey, p) {
    const call = findCall(pubkey, p);
    if (!call) return reply(ws, 'AcceptCall', { toast_key: 'call_not_found' });
    call.state = 'active';
    reply(ws, 'AcceptCall', { daily_room_url: call.url, room_id: call.id });
    send(peerOf(call, pubkey), {
      cmd: 'NotifyAcceptCall', code: 0, msg: 'success',
      data: { daily_room_url: call.url, room_id: call.id },
    });
  },

  RejectCall(ws, pubkey, p) { this.endWith(ws, pubkey, p, 'RejectCall', 'NotifyRejectCall'); },
  CancelCall(ws, pubkey, p) { this.endWith(ws, pubkey, p, 'CancelCall', 'NotifyCancelCall'); },
  EndCall(ws, pubkey, p) { this.endWith(ws, pubkey, p, 'EndCall', 'NotifyEndCall'); },

  endWith(ws, pubkey, p, cmd, notify) {
    const call = findCall(pubkey, p);
    reply(ws, cmd, null);
    if (!call) return;
    calls.delete(call.id);
    send(peerOf(call, pubkey), { cmd: notify, code: 0, msg: 'success', data: { room_id: call.id } });
  },

  SyncState(ws) {
    reply(ws, 'SyncState', { front_offline_time: 0 });
  },

  CreateGroupCall(ws, pubkey, p) {
    const room = newRoom();
    const memberKeys = [...new Set([...(p.member_pubkeys || []), pubkey])];
    const gc = {
      id: room.id, url: room.url, caller: pubkey, chatId: p.chat_id,
      members: memberKeys.map(k => ({ pubkey: k, status: k === pubkey ? 'calling' : 'ringing' })),
    };
    groupCalls.set(gc.id, gc);
    const data = groupCallData(gc);
    reply(ws, 'CreateGroupCall', data);
    for (const k of memberKeys) {
      if (k !== pubkey) send(k, { cmd: 'NotifyCreateGroupCall', code: 0, msg: 'success', data });
    }
    notifyCallState(memberKeys);
  },

  JoinGroupCall(ws, pubkey, p) {
    const gc = groupCalls.get(p.room_id) ||
      [...groupCalls.values()].find(g => g.chatId === p.chat_id);
    if (!gc) return reply(ws, 'JoinGroupCall', { toast_key: 'call_not_found' }, 1, 'no such call');
    const member = gc.members.find(m => m.pubkey === pubkey);
    if (member) member.status = 'calling';
    else gc.members.push({ pubkey, status: 'calling' });
    reply(ws, 'JoinGroupCall', groupCallData(gc));
    notifyCallState(gc.members.map(m => m.pubkey));
  },

  LeaveGroupCall(ws, pubkey, p) {
    const gc = groupCalls.get(p.room_id) ||
      [...groupCalls.values()].find(g => g.chatId === p.chat_id);
    reply(ws, 'LeaveGroupCall', { toast_key: '' });
    if (!gc) return;
    const everyone = gc.members.map(m => m.pubkey);
    const member = gc.members.find(m => m.pubkey === pubkey);
    if (member) member.status = 'left';
    // The call ends when nobody is in it any more.
    if (!gc.members.some(m => m.status === 'calling')) groupCalls.delete(gc.id);
    notifyCallState(everyone);
  },
};

const server = http.createServer((req, res) => {
  if (req.method === 'GET' && req.url.startsWith('/calls')) {
    res.writeHead(200, { 'content-type': 'application/json' });
    res.end(JSON.stringify({ calls: [...calls.values()], groupCalls: [...groupCalls.values()] }));
    return;
  }
  res.writeHead(404);
  res.end();
});

const wss = new WebSocketServer({ server });

wss.on('connection', (ws, req) => {
  const query = new URL(req.url, 'http://127.0.0.1').searchParams;
  const pubkey = query.get('pubkey');
  if (!pubkey) {
    ws.close(4001, 'pubkey missing');
    return;
  }
  if (!sockets.has(pubkey)) sockets.set(pubkey, new Set());
  sockets.get(pubkey).add(ws);
  log('connected', pubkey, 'device', query.get('device_id'));

  ws.on('message', raw => {
    const text = raw.toString();
    if (text === 'ping') return ws.send('pong');
    let cmd;
    let params = {};
    try {
      const frame = JSON.parse(text);
      cmd = frame[0];
      params = typeof frame[1] === 'string' ? JSON.parse(frame[1]) : (frame[1] || {});
    } catch (e) {
      log('bad frame', text);
      return;
    }
    log(pubkey.slice(0, 8), cmd, JSON.stringify(params));
    const handler = handlers[cmd];
    if (!handler) return reply(ws, cmd, null, 1, 'unknown command');
    handler.call(handlers, ws, pubkey, params);
  });

  ws.on('close', () => {
    const set = sockets.get(pubkey);
    if (set) {
      set.delete(ws);
      if (set.size === 0) sockets.delete(pubkey);
    }
  });
});

server.listen(port, '127.0.0.1', () => {
  console.log(`call signal listening on ws://127.0.0.1:${server.address().port}`);
});
