// Collector injected into a finished page. renreLorBasicUrl is set ahead of it by JsFinish().
(function () {
    var performance = window.performance;
    var timing = performance && performance.timing;
    if (timing) {
        var names = ['unloadEventStart', 'unloadEventEnd', 'redirectStart', 'redirectEnd', 'fetchStart',
            'domainLookupStart', 'domainLookupEnd', 'connectStart', 'connectEnd', 'requestStart',
            'responseStart', 'responseEnd', 'domInteractive', 'domComplete', 'loadEventStart',
            'loadEventEnd', 'navigationStart'];
        var values = [renreLorBasicUrl];
        for (var i = 0; i < names.length; i++) {
            values.push(String(timing[names[i]]));
        }
        renreLorJs.renreLorWebViewInfo(JSON.stringify(values));
    }
    if (performance && performance.getEntriesByType) {
        var navigationStart = timing ? timing.navigationStart : 0;
        var entries = performance.getEntriesByType('resource');
        var resources = [];
        for (var j = 0; j < entries.length; j++) {
            var entry = entries[j];
            resources.push([entry.name, entry.initiatorType, String(entry.duration),
                navigationStart + '|' + entry.startTime]);
        }
        renreLorJs.renreLorResourceInfo(JSON.stringify(resources));
    }
})();

function renreLorJsClass() {
    window.addEventListener('error', function (event) {
        var error = event.error;
        renreLorJs.renreLorJsErrors(event.filename || window.location.href, event.lineno || 0,
            event.colno || 0, new Date().getTime(), error && error.name ? error.name : 'UnKnow',
            event.message || '', error && error.stack ? error.stack : '');
    });
}
