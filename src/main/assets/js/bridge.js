// Page side of the official-account bridge: the app's messages (window.onAppMessage({type, data}),
// e.g. "ready", "appInfo", "error") reach the page as an "appMessage" DOM event, unless the page
// sets its own window.onAppMessage.
if (!window.onAppMessage) {
  window.onAppMessage = function (message) {
    document.dispatchEvent(new CustomEvent('appMessage', { detail: message }));
  };
}
