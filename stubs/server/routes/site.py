"""Stand-in for the server's app-wide endpoints: update check and the agreement page.

    index/checkVersion   version, platform ("1" = Android)
        -> a newer record in data.json "app_update"[platform]: code 1, data = {"version", "content", "link",
           "forceUpdate"}; otherwise (same or older, unknown platform): code 1, msg "已是最新版本", data = null.
    user/registerdeal    appmarket (any)            -> data = {"title", "link"}, link = this server's /agreement.html
    GET /agreement.html                             -> the agreement/privacy page (data.json "agreement")
"""
import html
import re

from server import ApiError, page, route, url


def version_key(version):
    return tuple(int(n) for n in re.findall(r'\d+', version))


@route('index', 'checkVersion')
def check_version(params, state):
    version = params.get('version', '').strip()
    if not version_key(version):
        raise ApiError('版本号不正确')
    record = state['app_update'].get(params.get('platform', ''))
    if record is None or version_key(record['version']) <= version_key(version):
        return 1, '已是最新版本', None
    return 1, '发现新版本', dict(record, link=url(state, record['link']))


@route('user', 'registerdeal')
def register_deal(params, state):
    return 1, 'ok', {'title': state['agreement']['title'], 'link': url(state, '/agreement.html')}


@page('/agreement.html')
def agreement(params, state):
    title = html.escape(state['agreement']['title'])
    body = ''.join('<p>%s</p>\n' % html.escape(p) for p in state['agreement']['paragraphs'])
    return 200, 'text/html; charset=utf-8', ('<!DOCTYPE html>\n<html><head><meta charset="utf-8"><title>%s</title>'
                                             '</head>\n<body>\n<h1>%s</h1>\n%s</body></html>\n' % (title, title, body))
