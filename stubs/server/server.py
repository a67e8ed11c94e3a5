#!/usr/bin/env python3
"""Stand-in for the app's REST server.

Stands in for the PHP API the app calls at https://203.0.113.10:20531/index.php?m=Api&c=<controller>&a=<action>
(RxRestService's fixed paths and the kizi API host), for the OA sign-on host oa.company.example:88
(/ssologin/getToken) and for the OA pages host oa.sample-office.example:88 (/spa/...). The app's host setting
points all three at this server on 127.0.0.1.

Start:
    python3 stubs/server/server.py [--port N]      (N = 0, the default, picks a free port)
    Binds 127.0.0.1 only, prints exactly one line "LISTENING <port>" to stdout once it accepts connections,
    then serves until killed. Request log lines go to stderr.

Requests:
    Any path. For /index.php (and /) the query's c and a pick the handler, routed on (c.lower(), a); m is ignored.
    The query and a form-encoded body (application/x-www-form-urlencoded) are parsed into one dict of strings
    (body values win); JSON values such as data=[{...}] stay strings for the handler to json.loads.
    Other paths go to page handlers (e.g. /agreement.html, /ssologin/getToken) that answer with any content type.

Responses (index.php):
    JSON {"code": int, "msg": str, "data": ...}, UTF-8, Content-Type application/json.
    code 1 = success (what the app's RequestRxCallback tests); code 0 = failure, msg is shown to the user.
    A call needing a token whose token is missing or unknown: code 0, msg RELOGIN_MSG ("请重新登录").
    Unknown endpoint: HTTP 404, {"code": 0, "msg": "unknown endpoint c/a", "data": null}.

State:
    Held in memory, seeded at start from data.json beside this file, lost on exit. Handlers run one at a time.

Adding endpoints (no change here needed): put a module in routes/, every module there is loaded at start.
    from server import route, require_user, ApiError

    @route('goods', 'info')                     # controller (any case), action
    def info(params, state):
        user = require_user(params, state)      # raises ApiError(RELOGIN_MSG) on a missing/unknown token
        ...
        return 1, 'ok', data                    # or raise ApiError('消息') for code 0
"""
import argparse
import importlib
import json
import os
import pkgutil
import secrets
import sys
import threading
import traceback
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

# Route modules import this file as "server"; when run as a script it is __main__, so register it once.
sys.modules.setdefault('server', sys.modules[__name__])

HERE = os.path.dirname(os.path.abspath(__file__))
DATA_FILE = os.path.join(HERE, 'data.json')
RELOGIN_MSG = '请重新登录'

ROUTES = {}  # (controller lower-case, action) -> handler(params, state) -> (code, msg, data)
PAGES = {}   # path -> handler(params, state) -> (http status, content type, body str)
LOCK = threading.Lock()


class ApiError(Exception):
    """Raised by a handler to answer {"code": code, "msg": msg, "data": data}."""

    def __init__(self, msg, code=0, data=None):
        super().__init__(msg)
        self.msg = msg
        self.code = code
        self.data = data


def route(controller, action):
    def register(handler):
        ROUTES[(controller.lower(), action)] = handler
        return handler
    return register


def page(path):
    def register(handler):
        PAGES[path] = handler
        return handler
    return register


def load_state(path=DATA_FILE):
    with open(path, encoding='utf-8') as f:
        state = json.load(f)
    state['tokens'] = {}  # token -> user id
    state['base_url'] = ''
    return state


def url(state, path):
    """Absolute URL on this server for a path starting with '/'; other values are returned as they are."""
    return state['base_url'] + path if path.startswith('/') else path


def find_user(state, **fields):
    for user in state['users']:
        if all(value and user.get(key) == value for key, value in fields.items()):
            return user
    return None


def issue_token(state, user):
    token = secrets.token_hex(16)
    state['tokens'][token] = user['id']
    return token


def require_user(params, state):
    user_id = state['tokens'].get(params.get('token', ''))
    user = find_user(state, id=user_id) if user_id else None
    if user is None:
        raise ApiError(RELOGIN_MSG)
    return user


def load_routes():
    import routes
    for info in sorted(pkgutil.iter_modules(routes.__path__), key=lambda i: i.name):
        importlib.import_module('routes.' + info.name)


class Handler(BaseHTTPRequestHandler):
    state = None

    def do_GET(self):
        self.handle_request()

    def do_POST(self):
        self.handle_request()

    def read_params(self, query):
        params = dict(parse_qsl(query, keep_blank_values=True))
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length) if length else b''
        if body and self.headers.get('Content-Type', '').startswith('application/x-www-form-urlencoded'):
            params.update(parse_qsl(body.decode('utf-8'), keep_blank_values=True))
        return params

    def handle_request(self):
        parts = urlsplit(self.path)
        params = self.read_params(parts.query)
        try:
            if parts.path in ('/', '/index.php'):
                self.api(params)
            elif parts.path in PAGES:
                with LOCK:
                    status, content_type, body = PAGES[parts.path](params, self.state)
                self.send(status, content_type, body.encode('utf-8'))
            else:
                self.reply(404, 0, 'unknown path ' + parts.path, None)
        except Exception as e:
            traceback.print_exc()
            self.reply(500, 0, 'server error: %s' % e, None)

    def api(self, params):
        controller, action = params.get('c', '').lower(), params.get('a', '')
        handler = ROUTES.get((controller, action))
        if handler is None:
            self.reply(404, 0, 'unknown endpoint %s/%s' % (controller, action), None)
            return
        try:
            with LOCK:
                code, msg, data = handler(params, self.state)
        except ApiError as e:
            code, msg, data = e.code, e.msg, e.data
        self.reply(200, code, msg, data)

    def reply(self, status, code, msg, data):
        body = json.dumps({'code': code, 'msg': msg, 'data': data}, ensure_ascii=False)
        self.send(status, 'application/json; charset=utf-8', body.encode('utf-8'))

    def send(self, status, content_type, body):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    parser = argparse.ArgumentParser(description='Stand-in for the app\'s REST server.')
    parser.add_argument('--port', type=int, default=0)
    args = parser.parse_args()
    load_routes()
    Handler.state = load_state()
    httpd = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    port = httpd.server_address[1]
    Handler.state['base_url'] = 'http://127.0.0.1:%d' % port
    print('LISTENING %d' % port, flush=True)
    httpd.serve_forever()


if __name__ == '__main__':
    main()
