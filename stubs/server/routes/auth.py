"""Stand-in for the server's login, SMS code and account endpoints (Auth, Captcha) and the OA sign-on.

Parameters (form fields; "token" is the one login returned):
    Auth/telLogin        mobile, password           -> data = user
    Auth/storesLogin     uuid (store number), password -> data = user
    Captcha/sendSms      mobile, type (optional)    -> data = null. type "forget": mobile must be registered;
                         type "bind": mobile must not be bound to any user; absent: no such check.
                         There is no SMS: msg is "验证码已发送：" followed by the 6-digit code, so a run can read it.
                         The code stays valid until a new one is sent to that mobile or it is used (see below).
    Captcha/smsLogin     mobile, code               -> data = null; checks the code only (does not use it up).
    Auth/resetPassword   mobile, code, password     -> data = null; sets the new password of the user with that
                         mobile (no token; the code is used up). Both logins of that user then take the new password.
    auth/renewMobile     token, mobile, code        -> data = null; binds mobile to the token's user (the code is
                         used up); refused when another user has that mobile.
    GET /ssologin/getToken?appid=&loginid=          -> text/plain token for a loginid that is a store code
                         (the user bean's "code"); HTTP 403/404 with a plain message otherwise.
    GET /spa/em/mobile.html?ssoToken=              -> text/html sign-on page for a token getToken issued; 403 otherwise.
    GET /spa/workflow/static4mobileform/index.html -> text/html page showing the requestid of its #/req?requestid=...

The user (bean com.example.kizilibrary.bean.Data) is
    {"id", "token", "code" (store code), "emp_code", "name", "stores_name", "mobile" ("" when none bound), "uuid"}.
Each login hands out a fresh token; earlier tokens stay valid.
"""
import random
import re
import secrets

from server import ApiError, find_user, issue_token, page, require_user, route


def user_data(state, user, token):
    store = next(s for s in state['stores'] if s['code'] == user['store'])
    return {'id': user['id'], 'token': token, 'code': store['code'], 'emp_code': user['emp_code'],
            'name': user['name'], 'stores_name': store['name'], 'mobile': user['mobile'], 'uuid': user['uuid']}


def login(state, user, password):
    if user['password'] != password:
        raise ApiError('密码错误')
    return 1, user['name'], user_data(state, user, issue_token(state, user))


def need(params, key, msg):
    value = params.get(key, '').strip()
    if not value:
        raise ApiError(msg)
    return value


def check_code(params, state):
    mobile = need(params, 'mobile', '请输入手机号')
    code = need(params, 'code', '请输入验证码')
    sent = state.setdefault('sms', {}).get(mobile)
    if sent is None:
        raise ApiError('请先获取验证码')
    if code != sent:
        raise ApiError('验证码错误')
    return mobile


@route('auth', 'telLogin')
def tel_login(params, state):
    mobile = need(params, 'mobile', '请输入手机号')
    password = need(params, 'password', '请输入密码')
    user = find_user(state, mobile=mobile)
    if user is None:
        raise ApiError('该手机号未注册')
    return login(state, user, password)


@route('auth', 'storesLogin')
def stores_login(params, state):
    uuid = need(params, 'uuid', '请输入门店号')
    password = need(params, 'password', '请输入密码')
    user = find_user(state, uuid=uuid)
    if user is None:
        raise ApiError('门店号不存在')
    return login(state, user, password)


@route('captcha', 'sendSms')
def send_sms(params, state):
    mobile = need(params, 'mobile', '请输入手机号')
    if not re.fullmatch(r'1\d{10}', mobile):
        raise ApiError('手机号格式不正确')
    kind = params.get('type', '')
    if kind == 'forget' and find_user(state, mobile=mobile) is None:
        raise ApiError('该手机号未注册')
    if kind == 'bind' and find_user(state, mobile=mobile) is not None:
        raise ApiError('该手机号已被绑定')
    code = '%06d' % random.randrange(1000000)
    state.setdefault('sms', {})[mobile] = code
    return 1, '验证码已发送：' + code, None


@route('captcha', 'smsLogin')
def sms_login(params, state):
    check_code(params, state)
    return 1, '验证成功', None


@route('auth', 'resetPassword')
def reset_password(params, state):
    mobile = check_code(params, state)
    password = need(params, 'password', '请输入新密码')
    user = find_user(state, mobile=mobile)
    if user is None:
        raise ApiError('该手机号未注册')
    user['password'] = password
    del state['sms'][mobile]
    return 1, '密码已重置', None


@route('auth', 'renewMobile')
def renew_mobile(params, state):
    user = require_user(params, state)
    mobile = check_code(params, state)
    other = find_user(state, mobile=mobile)
    if other is not None and other is not user:
        raise ApiError('该手机号已被绑定')
    user['mobile'] = mobile
    del state['sms'][mobile]
    return 1, '绑定成功', None


@page('/ssologin/getToken')
def oa_token(params, state):
    if params.get('appid') != state['oa']['appid']:
        return 403, 'text/plain; charset=utf-8', 'invalid appid'
    if find_user(state, store=params.get('loginid', '')) is None:
        return 404, 'text/plain; charset=utf-8', 'unknown loginid'
    token = secrets.token_hex(16)
    state['oa'].setdefault('tokens', []).append(token)
    return 200, 'text/plain; charset=utf-8', token


@page('/spa/em/mobile.html')
def oa_sign_on(params, state):
    if params.get('ssoToken') not in state['oa'].get('tokens', []):
        return 403, 'text/plain; charset=utf-8', 'invalid ssoToken'
    return 200, 'text/html; charset=utf-8', '<!DOCTYPE html><title>OA</title><p>已登录</p>'


@page('/spa/workflow/static4mobileform/index.html')
def oa_request(params, state):
    return 200, 'text/html; charset=utf-8', ('<!DOCTYPE html><title>OA</title><p id="req"></p><script>'
        'document.getElementById("req").textContent = "请求 " + new URLSearchParams(location.hash.split("?")[1]).get("requestid")'
        '</script>')
