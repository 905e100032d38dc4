// Page side of the official-account bridge (RaldeNixActivity injects it before bridge.js).
// JXBJSBridge.call(action, data) posts {targetName, actionName, identifier, data} to the app's
// VelrivelBridge and resolves (or rejects) when the app answers through window.Callback.
if (!window.JXBJSBridge) {
  var pending = {};
  var next = 1;
  window.Callback = function (id, state, json) {
    var entry = pending[id];
    if (!entry) return;
    delete pending[id];
    var data = {};
    try { data = JSON.parse(json); } catch (e) { data = { message: String(json) }; }
    (state === 'success' ? entry.resolve : entry.reject)(data);
  };
  window.JXBJSBridge = {
    call: function (action, data) {
      var id = next++;
      data = data || {};
      data.success = 'success';
      data.fail = 'fail';
      return new Promise(function (resolve, reject) {
        pending[id] = { resolve: resolve, reject: reject };
        window.VelrivelBridge.postMessage(JSON.stringify({
          targetName: location.host, actionName: action, identifier: String(id), data: data
        }));
      });
    }
  };
}
